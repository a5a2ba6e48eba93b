// Stand-in for REI's me.shedaniel.rei.api.client.gui.widgets.Widgets (plain state, draws nothing).
package me.shedaniel.rei.api.client.gui.widgets;

import me.shedaniel.math.Point;
import me.shedaniel.math.Rectangle;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class Widgets {
    public static Widget createRecipeBase(Rectangle bounds) {
        return new Plain(bounds, null, 0);
    }

    public static Slot createSlot(Point point) {
        return new Slot(point);
    }

    public static Widget createArrow(Point point) {
        return new Plain(new Rectangle(point.x, point.y, 24, 17), null, 0);
    }

    public static Button createButton(Rectangle bounds, Component text) {
        return new Button(bounds, text);
    }

    public static Widget createLabel(Point point, Component text) {
        return new Plain(new Rectangle(point.x, point.y, 0, 9), text, 0);
    }

    public static Widget createFilledRectangle(Rectangle bounds, int color) {
        return new Plain(bounds, null, color);
    }

    public static class Plain extends WidgetWithBounds {
        private final Rectangle bounds;
        public final Component text;
        public final int color;

        public Plain(Rectangle bounds, Component text, int color) {
            this.bounds = bounds;
            this.text = text;
            this.color = color;
        }

        @Override
        public Rectangle getBounds() {
            return bounds;
        }

        /**
         * Draws nothing, so recipe bases, arrows, labels and filled rectangles made here render
         * blank, unlike REI's widgets.
         */
        @Override
        public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        }
    }
}
