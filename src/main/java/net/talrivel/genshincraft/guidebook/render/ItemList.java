/*
 * Guidebook entry that cycles through a list of item stacks, showing a different one each second,
 * optionally followed by that stack's coloured name. Each render picks the current stack and name
 * and stores them. The tooltip, click and width then use whatever the last render stored.
 */
package net.talrivel.genshincraft.guidebook.render;

import com.google.common.collect.ImmutableList;

import java.util.List;

import net.talrivel.genshincraft.guidebook.processer.ItemSprite;
import net.talrivel.genshincraft.misc.REIWrapper;
import net.talrivel.genshincraft.render.Render;
import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class ItemList implements RenderEntry {
    private final List<ItemStack> items;
    /**
     * Empty unless the name flag is set; otherwise it holds one name per item, at the same index.
     */
    private final List<Text> names;
    private Text text;
    private ItemStack item = ItemStack.EMPTY;

    public ItemList(List<ItemStack> items, boolean name) {
        this.items = items;
        ImmutableList.Builder<Text> builder = ImmutableList.builder();
        if (name) items.stream().map(ItemSprite::colorName).map(Text::new).forEach(builder::add);
        this.names = builder.build();
    }

    @Override
    public boolean render(Render render, GuiGraphics gui, Font font, Matrix4f pose, int x, int y, int mouseX, int mouseY, float partialTicks) {
        // The index advances once per second: 7500 ms with 3 items gives 7 % 3 = 1. Items must be
        // non-empty, since a modulo by zero throws.
        int i = (int) (Util.getMillis() / 1000) % items.size();
        item = items.get(i);
        gui.renderItem(item, x, y - 4);
        boolean hovered = mouseX >= x && mouseX < x + 16 && mouseY >= y - 4 && mouseY < y + 12;
        if (!names.isEmpty()) {
            text = names.get(i);
            hovered |= text.render(render, gui, font, pose, x + 16, y, mouseX, mouseY, partialTicks);
        }
        return hovered;
    }

    @Override
    public void renderTooltip(Render render, GuiGraphics gui, Font font, Matrix4f pose, int x, int y, float partialTick) {
        gui.renderTooltip(font, item, x, y);
    }

    @Override
    public void clicked(double mouseX, double mouseY, int button) {
        REIWrapper.openAll(item, null);
    }

    @Override
    public int width(GuiGraphics gui, Font font) {
        // Until a render has run with names, text is null, so the width is only the 16-pixel icon.
        return 16 + (text != null ? text.width(gui, font) : 0);
    }

    @Override
    public int topLeading() {
        return 4;
    }

    @Override
    public int bottomLeading() {
        return 5;
    }
}
