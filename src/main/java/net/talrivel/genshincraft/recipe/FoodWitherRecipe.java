/*
 * Special crafting recipe that combines one food item with the wither potion into a single food
 * marked with the WITHER_INJECT component and returns a glass bottle for the potion. matches
 * decides when the recipe applies, assemble builds the output and getRemainingItems supplies the
 * bottle.
 */
package net.talrivel.genshincraft.recipe;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.effect.GenshinPotions;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentPredicate;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class FoodWitherRecipe extends CustomRecipe {
    private static final RecipeSerializer<FoodWitherRecipe> SERIALIZER = GenshinRecipes.registerSerializer("food_inject_wither", new SimpleCraftingRecipeSerializer<>(FoodWitherRecipe::new));
    /**
     * Built once when the class initializes, from the potion contents of the wither_potion stack,
     * or empty contents if it has none; a potion matches only if its contents equal these.
     */
    private static final DataComponentPredicate predicate = DataComponentPredicate.builder()
            .expect(DataComponents.POTION_CONTENTS, GenshinPotions.wither_potion.get().getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY))
            .build();

    private FoodWitherRecipe(CraftingBookCategory category) {
        super(category);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        boolean hasFood = false;
        boolean hasPotion = false;
        int count = 0;
        for (var stack : input.items()) {
            if (!stack.isEmpty()) count++;
            // Because of the else, a stack with a food component is never also checked as a
            // potion.
            if (stack.has(DataComponents.FOOD)) hasFood = true;
            else if (stack.is(Items.POTION) && predicate.test(stack)) {
                hasPotion = true;
            }
        }
        // Needs exactly two non-empty stacks: food plus a matching potion passes, while two foods,
        // or food, potion and a third item, fail.
        return count == 2 && hasFood && hasPotion;
    }

    @Override
    public @NotNull ItemStack assemble(CraftingInput input, HolderLookup.Provider provider) {
        for (var stack : input.items()) {
            if (stack.has(DataComponents.FOOD)) {
                // Takes the first food stack found and copies it with count 1, so each craft makes
                // one marked food.
                var stack1 = stack.copyWithCount(1);
                stack1.set(GenshinComponents.WITHER_INJECT, true);
                return stack1;
            }
        }
        return ItemStack.EMPTY;
    }

    @Override
    public @NotNull NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        var list = NonNullList.withSize(input.size(), ItemStack.EMPTY);
        for (int i = 0; i < list.size(); i++) {
            // Only potion slots leave something, a glass bottle; every other slot leaves nothing.
            if (input.getItem(i).is(Items.POTION)) list.set(i, new ItemStack(Items.GLASS_BOTTLE));
        }
        return list;
    }

    @Override
    public boolean canCraftInDimensions(int i, int i1) {
        // The grid needs at least two slots, so 1x2 passes and 1x1 fails.
        return i * i1 >= 2;
    }

    @Override
    public @NotNull RecipeSerializer<?> getSerializer() {
        return SERIALIZER;
    }
}
