/*
 * One display per blossom result. The input is always 20 original resin, and the output is the
 * single stack given to the constructor. Both are fixed at construction in immutable lists.
 */
package net.talrivel.genshincraft.linkage.rei;

import com.google.common.collect.ImmutableList;

import java.util.List;

import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.display.Display;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.util.EntryIngredients;

import net.talrivel.genshincraft.item.GenshinItems;
import net.minecraft.world.item.ItemStack;

public class TrounceBlossomDisplay implements Display {
    private final List<EntryIngredient> inputs, outputs;

    public TrounceBlossomDisplay(ItemStack result) {
        // This is the same 20-resin cost that the category draws in its own input slot.
        this.inputs = ImmutableList.of(EntryIngredients.of(GenshinItems.original_resin, 20));
        this.outputs = ImmutableList.of(EntryIngredients.of(result));
    }

    @Override
    public List<EntryIngredient> getInputEntries() {
        return inputs;
    }

    @Override
    public List<EntryIngredient> getOutputEntries() {
        return outputs;
    }

    @Override
    public CategoryIdentifier<?> getCategoryIdentifier() {
        return REIPlugin.TROUNCE_BLOSSOM;
    }
}
