// Stand-in for REI's me.shedaniel.rei.api.common.display.basic.BasicDisplay (plain state).
package me.shedaniel.rei.api.common.display.basic;

import java.util.List;
import me.shedaniel.rei.api.common.display.Display;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;

public abstract class BasicDisplay implements Display {
    protected final List<EntryIngredient> inputs;
    protected final List<EntryIngredient> outputs;

    public BasicDisplay(List<EntryIngredient> inputs, List<EntryIngredient> outputs) {
        this.inputs = inputs;
        this.outputs = outputs;
    }

    public static RegistryAccess registryAccess() {
        return Minecraft.getInstance().level.registryAccess();
    }

    @Override
    public List<EntryIngredient> getInputEntries() {
        return inputs;
    }

    @Override
    public List<EntryIngredient> getOutputEntries() {
        return outputs;
    }
}
