/*
 * Creates and registers the mod's recipe types and serializers with the mod's registries. Loading
 * this class creates the two types first, then forces the three recipe classes to initialize so
 * each one's static SERIALIZER field calls registerSerializer.
 */
package net.talrivel.genshincraft.recipe;

import java.lang.invoke.MethodHandles;

import net.talrivel.genshincraft.GenshinCraft;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

public class GenshinRecipes {
    public static final RecipeType<CraftingBenchRecipe> CRAFTING = register("crafting");
    public static final RecipeType<TransmuteRecipe> TRANSMUTE = register("transmute");

    private static <T extends Recipe<?>> RecipeType<T> register(String id) {
        // The anonymous type's toString gives its id, as genshincraft:crafting for the id
        // crafting.
        RecipeType<T> recipeType = new RecipeType<>() {
            @Override
            public String toString() {
                return String.format("%s:%s", "genshincraft", id);
            }
        };
        // The supplier returns this same instance, so the static field and the registry hold one
        // object.
        GenshinCraft.RECIPE_TYPES.register(id, () -> recipeType);
        return recipeType;
    }

    static {
        try {
            MethodHandles.lookup().ensureInitialized(CraftingBenchRecipe.class);
            MethodHandles.lookup().ensureInitialized(TransmuteRecipe.class);
            MethodHandles.lookup().ensureInitialized(FoodWitherRecipe.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static <T extends Recipe<?>> RecipeSerializer<T> registerSerializer(String id, RecipeSerializer<T> serializer) {
        GenshinCraft.RECIPE_SERIALIZERS.register(id, () -> serializer);
        return serializer;
    }
}
