/*
 * Turns the mark's literal text into a LinkText whose target is either a resource location or a
 * URL string, each with its own tooltip key.
 */
package net.talrivel.genshincraft.guidebook.processer;

import com.mojang.datafixers.util.Either;

import java.util.List;
import java.util.Optional;

import net.talrivel.genshincraft.guidebook.GuideBook;
import net.talrivel.genshincraft.guidebook.GuideMark;
import net.talrivel.genshincraft.guidebook.render.LinkText;
import net.talrivel.genshincraft.guidebook.render.RenderEntry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Hyperlink implements GuideMark.Processor<List<RenderEntry>> {
    @Override
    public Optional<List<RenderEntry>> process(GuideBook.MarkContent content) {
        String text = content.getLiteral();
        // ref takes precedence: if both attributes are present, url is ignored. ref is parsed as a
        // ResourceLocation and goes on the left side of the Either, while url stays a raw string
        // on the right. With neither attribute the result is empty.
        if (content.attrs().containsKey("ref")) {
            ResourceLocation ref = ResourceLocation.parse(content.attrs().get("ref"));
            return Optional.of(List.of(new LinkText(Component.literal(text), Either.left(ref), Component.translatable("tooltip.guidebook.open_ref"))));
        } else if (content.attrs().containsKey("url")) {
            String url = content.attrs().get("url");
            return Optional.of(List.of(new LinkText(Component.literal(text), Either.right(url), Component.translatable("tooltip.guidebook.open_url"))));
        } else {
            return Optional.empty();
        }
    }
}
