// Stand-in for REI's me.shedaniel.rei.api.client.gui.widgets.Tooltip (plain state).
package me.shedaniel.rei.api.client.gui.widgets;

import java.util.Collection;
import java.util.List;
import net.minecraft.network.chat.Component;

public final class Tooltip {
    private final List<Component> lines;

    private Tooltip(Collection<Component> lines) {
        this.lines = List.copyOf(lines);
    }

    public static Tooltip create(Collection<Component> lines) {
        return new Tooltip(lines);
    }

    public List<Component> lines() {
        return lines;
    }
}
