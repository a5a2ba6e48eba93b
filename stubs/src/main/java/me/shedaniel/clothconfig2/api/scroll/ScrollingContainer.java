// Stand-in for Cloth Config's me.shedaniel.clothconfig2.api.scroll.ScrollingContainer (plain state, draws nothing).
package me.shedaniel.clothconfig2.api.scroll;

import me.shedaniel.math.Rectangle;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Clamps a scroll position to content height minus view height, moved by offsets or scrollbar
 * drags.
 */
public abstract class ScrollingContainer {
    public double scrollAmount;
    public double scrollTarget;
    public boolean draggingScrollBar;

    public abstract Rectangle getBounds();

    public abstract int getMaxScrollHeight();

    public Rectangle getScissorBounds() {
        return getBounds();
    }

    public int getMaxScroll() {
        return Math.max(0, getMaxScrollHeight() - getBounds().height);
    }

    public int scrollAmountInt() {
        return (int) Math.round(scrollAmount);
    }

    public void offset(double value, boolean animated) {
        scrollTarget = Math.max(0, Math.min(getMaxScroll(), scrollTarget + value));
        if (!animated) scrollAmount = scrollTarget;
    }

    /**
     * Jumps to the target at once; Cloth Config eases toward it.
     */
    public void updatePosition(float delta) {
        scrollAmount = scrollTarget;
    }

    public boolean updateDraggingState(double mouseX, double mouseY, int button) {
        Rectangle b = getBounds();
        draggingScrollBar = button == 0 && getMaxScroll() > 0 && mouseX >= b.x + b.width - 6 && b.contains(mouseX, mouseY);
        return draggingScrollBar;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
        if (button != 0 || !draggingScrollBar) return false;
        int height = getBounds().height;
        offset(height <= 0 ? 0 : dy * getMaxScrollHeight() / height, false);
        return true;
    }

    public void renderScrollBar(GuiGraphics graphics, int background, float alpha, float scrollBarAlphaOffset) {
    }
}
