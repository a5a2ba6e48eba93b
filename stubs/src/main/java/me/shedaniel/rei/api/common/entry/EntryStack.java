// Stand-in for REI's me.shedaniel.rei.api.common.entry.EntryStack (plain state, draws nothing).
package me.shedaniel.rei.api.common.entry;

import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.client.gui.Renderer;
import net.minecraft.client.gui.GuiGraphics;

public final class EntryStack<T> implements Renderer {
    private final T value;

    public EntryStack(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    /**
     * Draws nothing in this stub, unlike REI's entry stacks.
     */
    @Override
    public void render(GuiGraphics graphics, Rectangle bounds, int mouseX, int mouseY, float delta) {
    }
}
