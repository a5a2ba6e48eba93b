/*
 * Implements an integer slider 18 pixels tall: a track along the top that can be clicked or
 * dragged, plus minus and plus boxes in the lower corners that step by one, with the value drawn
 * centered between them. Every change clamps the value to min..max. Passing the previous slider
 * carries its value over, clamped to the new range.
 */
package net.talrivel.genshincraft.gui;

import net.talrivel.genshincraft.render.Fonts;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Mth;

public class SliderWidget extends AbstractWidget {
    private final int min, max;
    private final boolean fixed;
    private int value;
    private final Component add = Component.literal("+").withStyle(Fonts.uniform),
            sub = Component.literal("-").withStyle(Fonts.uniform);

    public SliderWidget(int x, int y, int width, int min, int max, SliderWidget last) {
        super(x, y, width, 18, Component.empty());
        this.min = min;
        this.max = max;
        // When min equals max, fixed keeps renderWidget from dividing by zero and pins the knob to
        // the right end.
        fixed = max == min;
        value = min;
        // For example, a last value of 12 with a new range of 0–8 becomes 8.
        if (last != null) value = Mth.clamp(last.value, min, max);
    }

    private boolean sliderHover(double mouseX, double mouseY) {
        int x = getX(), y = getY();
        // The track hit area runs from x+3 to x+width-3 and covers rows y+5 through y+8.
        return x + 3 <= mouseX && mouseY >= y + 5 && mouseX < x + width - 3 && mouseY < y + 9;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = getX(), y = getY();
        Font font = Minecraft.getInstance().font;
        graphics.fill(x, y + 12, x + 6, y + 18, 0x7f333333);
        graphics.fill(x + width - 6, y + 12, x + width, y + 18, 0x7f333333);
        graphics.fill(x + 3, y + 5, x + width - 3, y + 9, 0x7f333333);
        graphics.drawString(font, sub, x + 2, y + 10, 0xffffffff, true);
        graphics.drawString(font, add, x + width - 5, y + 10, 0xffffffff, true);
        MutableComponent text = Component.literal(Integer.toString(value)).withStyle(Fonts.uniform);
        graphics.drawString(font, text, x + width / 2 - font.width(text) / 2, y + 10, 0xffffffff, true);
        // Knob position, using integer division; with width 106, range 0–10 and value 5, it lands
        // at x+3+5*100/10=x+53.
        int v = fixed ? x + width - 3 : x + 3 + (value - min) * (width - 6) / (max - min);
        graphics.fill(x + 3, y + 5, v, y + 9, sliderHover(mouseX, mouseY) ? 0xcf555555 : 0xff333333);
        graphics.fill(v, y + 4, v + 3, y + 10, 0xffaaaaaa);
        if (isHovered && mouseY >= y + 12) {
            if (mouseX < x + 6)
                graphics.fillGradient(RenderType.guiOverlay(), x, y + 12, x + 6, y + 18, 0x30ffffff, 0x80ffffff, 0);
            if (mouseX >= x + width - 6)
                graphics.fillGradient(RenderType.guiOverlay(), x + width - 6, y + 12, x + width, y + 18, 0x30ffffff, 0x80ffffff, 0);
        }
    }

    @Override
    protected boolean clicked(double mouseX, double mouseY) {
        int x = getX(), y = getY();
        // Clicks that land outside the track and the two corner boxes are ignored.
        return super.clicked(mouseX, mouseY) && (sliderHover(mouseX, mouseY) || mouseY >= y + 12 && (mouseX < x + 6 || mouseX >= x + width - 6));
    }

    @Override
    public void onClick(double mouseX, double mouseY, int button) {
        if (sliderHover(mouseX, mouseY)) {
            // Mouse x maps to a value by truncation; with width 106 and range 0–10, a click at
            // x+62 gives 59*10/100=5.9, so the value is 5.
            value = Mth.clamp((int) ((mouseX - getX() - 3.0) * (max - min) / (width - 6d)) + min, min, max);
        } else {
            int x = getX();
            if (mouseY >= getY() + 12) {
                if (mouseX < x + 6) value = Mth.clamp(value - 1, min, max);
                if (mouseX >= x + width - 6) value = Mth.clamp(value + 1, min, max);
            }
        }
    }

    @Override
    protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) {
        int x = getX(), y = getY();
        // Drags are accepted over y+4 to y+9, one pixel taller than the click area; drags outside
        // it leave the value unchanged.
        if (x + 3 > mouseX || mouseY < y + 4 || mouseX >= x + width - 3 || mouseY >= y + 10) return;
        value = Mth.clamp((int) ((mouseX - getX() - 3.0) * (max - min) / (width - 6d)) + min, min, max);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {

    }

    public int getValue() {
        return value;
    }
}
