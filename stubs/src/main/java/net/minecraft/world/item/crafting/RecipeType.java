// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeType.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    /**
     * Not registered here, unlike the game's CRAFTING.
     */
    RecipeType<CraftingRecipe> CRAFTING = simple(ResourceLocation.withDefaultNamespace("crafting"));

    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        return new RecipeType<>() {
            @Override
            public String toString() {
                return id.toString();
            }
        };
    }
}
