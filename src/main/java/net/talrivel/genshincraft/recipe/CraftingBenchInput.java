/*
 * Recipe input backed directly by the given item list; getItem and size read that list, so an
 * index outside it throws from List.get.
 */
package net.talrivel.genshincraft.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

import org.jetbrains.annotations.NotNull;

public class CraftingBenchInput implements RecipeInput {
    private final List<ItemStack> items;

    public CraftingBenchInput(List<ItemStack> items) {
        this.items = items;
    }

    @Override
    public @NotNull ItemStack getItem(int i) {
        return items.get(i);
    }

    @Override
    public int size() {
        return items.size();
    }
}
