/*
 * Gathers the child item marks, builds each stack through ItemSprite.parse in order, and returns
 * them as a single ItemList.
 */
package net.talrivel.genshincraft.guidebook.processer;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.talrivel.genshincraft.guidebook.GuideBook;
import net.talrivel.genshincraft.guidebook.GuideMark;
import net.talrivel.genshincraft.guidebook.render.ItemList;
import net.talrivel.genshincraft.guidebook.render.RenderEntry;
import net.minecraft.world.item.ItemStack;

public class Items implements GuideMark.Processor<List<RenderEntry>> {
    @Override
    public Optional<List<RenderEntry>> process(GuideBook.MarkContent content) {
        List<GuideBook.MarkContent> items = content.finds("item").right();
        List<ItemStack> stacks = new ArrayList<>();

        for (GuideBook.MarkContent item : items) {
            stacks.add(ItemSprite.parse(item));
        }

        // parseBoolean makes only "true", in any case, show the names.
        return Optional.of(List.of(new ItemList(stacks, Boolean.parseBoolean(content.attrs().getOrDefault("name", "false")))));
    }
}
