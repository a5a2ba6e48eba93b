/*
 * Looks up the item tag named by the mark's literal text and shows its items' default stacks as
 * one ItemList, with names if name="true".
 */
package net.talrivel.genshincraft.guidebook.processer;

import java.util.List;
import java.util.Optional;

import net.talrivel.genshincraft.guidebook.GuideBook;
import net.talrivel.genshincraft.guidebook.GuideMark;
import net.talrivel.genshincraft.guidebook.render.ItemList;
import net.talrivel.genshincraft.guidebook.render.RenderEntry;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;

public class ItemTag implements GuideMark.Processor<List<RenderEntry>> {
    @Override
    public Optional<List<RenderEntry>> process(GuideBook.MarkContent content) {
        // An unknown tag gives an empty Optional, not an empty list; stacks follow the tag's
        // stream order.
        return BuiltInRegistries.ITEM.getTag(ItemTags.create(ResourceLocation.parse(content.getLiteral())))
                .map(it -> List.of(new ItemList(it.stream().map(Holder::value).map(Item::getDefaultInstance)
                        .toList(), Boolean.parseBoolean(content.attrs().getOrDefault("name", "false")))));
    }
}
