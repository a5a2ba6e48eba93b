/*
 * Shows a keybind component for the mark's literal mapping name, which displays the currently
 * bound key, with a tooltip naming the mapping.
 */
package net.talrivel.genshincraft.guidebook.processer;

import java.util.List;
import java.util.Optional;

import net.talrivel.genshincraft.guidebook.GuideBook;
import net.talrivel.genshincraft.guidebook.GuideMark;
import net.talrivel.genshincraft.guidebook.render.RenderEntry;
import net.talrivel.genshincraft.guidebook.render.Text;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class KeyBind implements GuideMark.Processor<List<RenderEntry>> {
    @Override
    public Optional<List<RenderEntry>> process(GuideBook.MarkContent content) {
        String key = content.getLiteral();
        // The translated mapping name is yellow inside a green tooltip line built from the
        // key_binding template.
        return Optional.of(List.of(new Text(Component.keybind(key)).setTooltip(TooltipHelper.create(Component.translatable("tooltip.guidebook.key_binding", Component.translatable(key).withStyle(ChatFormatting.YELLOW)).withStyle(ChatFormatting.GREEN)))));
    }
}
