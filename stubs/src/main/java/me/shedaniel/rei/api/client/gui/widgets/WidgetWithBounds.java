// Stand-in for REI's me.shedaniel.rei.api.client.gui.widgets.WidgetWithBounds (plain state).
package me.shedaniel.rei.api.client.gui.widgets;

import me.shedaniel.math.Rectangle;

public abstract class WidgetWithBounds extends Widget {
    public abstract Rectangle getBounds();

    @Override
    public boolean containsMouse(double mouseX, double mouseY) {
        return getBounds().contains(mouseX, mouseY);
    }
}
