/*
 * Ingredient description that builds a stack of the given count and applies the component
 * predicate's expected values as a component patch.
 */
package net.talrivel.genshincraft.recipe;

import net.minecraft.core.component.DataComponentPredicate;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record CraftItem(Item item, int count, DataComponentPredicate components) {
    public ItemStack create() {
        ItemStack stack = new ItemStack(item, count);
        stack.applyComponents(components.asPatch());
        return stack;
    }
}
