// Stand-in for REI's me.shedaniel.rei.api.client.util.ClientEntryStacks (plain state).
package me.shedaniel.rei.api.client.util;

import me.shedaniel.rei.api.client.gui.Renderer;
import me.shedaniel.rei.api.common.entry.EntryStack;

public final class ClientEntryStacks {
    public static EntryStack<Renderer> of(Renderer renderer) {
        return new EntryStack<>(renderer);
    }
}
