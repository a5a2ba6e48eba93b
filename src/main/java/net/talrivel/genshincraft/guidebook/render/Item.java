/*
 * Guidebook entry that shows one item icon inline with text. Hovering shows the stack's tooltip,
 * and clicking passes the stack to REIWrapper.openAll. The icon is drawn 4 pixels above the line's
 * y, so the 16-pixel sprite straddles an 8-pixel text line, and the leading values account for
 * this.
 */
package net.talrivel.genshincraft.guidebook.render;

import net.talrivel.genshincraft.misc.REIWrapper;
import net.talrivel.genshincraft.render.Render;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class Item implements RenderEntry {
    private final ItemStack item;

    public Item(ItemStack item) {
        this.item = item;
    }

    @Override
    public boolean render(Render render, GuiGraphics gui, Font font, Matrix4f pose, int x, int y, int mouseX, int mouseY, float partialTicks) {
        gui.renderItem(item, x, y - 4);
        // The hit box matches the drawn 16x16 icon, from y-4 to y+12.
        return mouseX >= x && mouseX < x + 16 && mouseY >= y - 4 && mouseY < y + 12;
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
        return 16;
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
