/*
 * List-backed recipe input whose slots can be replaced; set writes into the list passed to the
 * constructor, so that list must be mutable or set throws UnsupportedOperationException.
 */
package net.talrivel.genshincraft.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

import org.jetbrains.annotations.NotNull;

public class TransmuteInput implements RecipeInput {

    private final List<ItemStack> items;

    public TransmuteInput(List<ItemStack> items) {
        this.items = items;
    }

    @Override
    public @NotNull ItemStack getItem(int index) {
        return items.get(index);
    }

    public void set(int i, ItemStack stack) {
        items.set(i, stack);
    }

    @Override
    public int size() {
        return items.size();
    }
}
