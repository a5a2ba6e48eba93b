// Stand-in for REI's me.shedaniel.rei.api.client.gui.widgets.Slot (plain state, draws nothing).
package me.shedaniel.rei.api.client.gui.widgets;

import java.util.ArrayList;
import java.util.List;
import me.shedaniel.math.Point;
import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.common.entry.EntryStack;
import net.minecraft.client.gui.GuiGraphics;

public class Slot extends WidgetWithBounds {
    public static final int UN_MARKED = 0;
    public static final int INPUT = 1;
    public static final int OUTPUT = 2;
    private final Rectangle bounds;
    private final List<EntryStack<?>> entries = new ArrayList<>();
    private int noticeMark = UN_MARKED;

    public Slot(Point point) {
        this.bounds = new Rectangle(point.x - 1, point.y - 1, 18, 18);
    }

    public Slot entries(List<? extends EntryStack<?>> stacks) {
        entries.addAll(stacks);
        return this;
    }

    public List<EntryStack<?>> getEntries() {
        return entries;
    }

    public Slot markInput() {
        noticeMark = INPUT;
        return this;
    }

    public Slot markOutput() {
        noticeMark = OUTPUT;
        return this;
    }

    public int getNoticeMark() {
        return noticeMark;
    }

    @Override
    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * Draws nothing in this stub, unlike REI's slot, which draws its background and entries.
     */
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
    }
}
