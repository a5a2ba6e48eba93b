// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient (a set of accepted items).
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import org.jetbrains.annotations.Nullable;

public final class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList());
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        // An empty stack always fails here, while the game's empty ingredient accepts it.
        return stack != null && !stack.isEmpty() && items.contains(stack.getItem());
    }
}
