/*
 * Builds one Image entry from the mark's literal text parsed as a ResourceLocation, sized by the
 * width and height attributes.
 */
package net.talrivel.genshincraft.guidebook.processer;

import java.util.List;
import java.util.Optional;

import net.talrivel.genshincraft.guidebook.GuideBook;
import net.talrivel.genshincraft.guidebook.GuideMark;
import net.talrivel.genshincraft.guidebook.render.Image;
import net.talrivel.genshincraft.guidebook.render.RenderEntry;
import net.minecraft.resources.ResourceLocation;

public class ImageSprite implements GuideMark.Processor<List<RenderEntry>> {
    @Override
    public Optional<List<RenderEntry>> process(GuideBook.MarkContent content) {
        // Defaults are 153 by 86; a non-numeric value makes parseInt throw NumberFormatException.
        int width = Integer.parseInt(content.attrs().getOrDefault("width", "153"));
        int height = Integer.parseInt(content.attrs().getOrDefault("height", "86"));
        return Optional.of(List.of(new Image(ResourceLocation.parse(content.getLiteral()), width, height)));
    }
}
