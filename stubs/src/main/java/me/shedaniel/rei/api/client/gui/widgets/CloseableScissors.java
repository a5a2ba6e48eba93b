// Stand-in for REI's me.shedaniel.rei.api.client.gui.widgets.CloseableScissors (draws nothing).
package me.shedaniel.rei.api.client.gui.widgets;

import java.io.Closeable;
import me.shedaniel.math.Rectangle;

public final class CloseableScissors implements Closeable {
    private final Rectangle bounds;

    public CloseableScissors(Rectangle bounds) {
        this.bounds = bounds;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * Pops no scissor in this stub, unlike REI.
     */
    @Override
    public void close() {
    }
}
