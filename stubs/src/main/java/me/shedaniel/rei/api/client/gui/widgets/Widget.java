// Stand-in for REI's me.shedaniel.rei.api.client.gui.widgets.Widget (plain state, draws nothing).
package me.shedaniel.rei.api.client.gui.widgets;

import java.util.List;
import me.shedaniel.math.Rectangle;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;

public abstract class Widget implements GuiEventListener {
    private boolean focused;

    public abstract void render(GuiGraphics graphics, int mouseX, int mouseY, float delta);

    public List<? extends GuiEventListener> children() {
        return List.of();
    }

    public boolean containsMouse(double mouseX, double mouseY) {
        return false;
    }

    /**
     * Only wraps the bounds in this stub; REI's version also turns on scissoring for the graphics.
     */
    public CloseableScissors scissor(GuiGraphics graphics, Rectangle bounds) {
        return new CloseableScissors(bounds);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : children()) if (child.mouseClicked(mouseX, mouseY, button)) return true;
        return false;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
        for (GuiEventListener child : children()) if (child.mouseDragged(mouseX, mouseY, button, dx, dy)) return true;
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        for (GuiEventListener child : children()) if (child.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) return true;
        return false;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean isFocused() {
        return focused;
    }
}
