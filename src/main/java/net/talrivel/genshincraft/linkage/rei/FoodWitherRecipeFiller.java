/*
 * Builds the REI display for the food wither-injection recipe. It walks the whole item registry
 * and pairs each item that has a food component with a copy carrying WITHER_INJECT set to true.
 * These pairs are then shown alongside the wither potion as a shapeless recipe tied to
 * genshincraft:food_inject_wither.
 */
package net.talrivel.genshincraft.linkage.rei;

import java.util.List;
import java.util.function.Function;

import me.shedaniel.rei.api.client.registry.display.DisplayRegistry;
import me.shedaniel.rei.api.common.display.Display;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.util.EntryIngredients;
import me.shedaniel.rei.api.common.util.EntryStacks;
import me.shedaniel.rei.plugin.common.displays.crafting.DefaultCustomShapelessDisplay;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.effect.GenshinPotions;
import net.talrivel.genshincraft.recipe.FoodWitherRecipe;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public class FoodWitherRecipeFiller implements Function<RecipeHolder<FoodWitherRecipe>, Display> {
    @Override
    public Display apply(RecipeHolder<FoodWitherRecipe> recipeHolder) {
        var inputItems = EntryIngredient.builder();
        var outputItems = EntryIngredient.builder();
        BuiltInRegistries.ITEM.forEach(item -> {
            if (item.components().has(DataComponents.FOOD)) {
                inputItems.add(EntryStacks.of(item));
                // Each output is a count-1 stack whose only component change is WITHER_INJECT =
                // true. It is added in the same step as its input, so both lists line up index by
                // index.
                outputItems.add(EntryStacks.of(new ItemStack(Holder.direct(item), 1, DataComponentPatch.builder().set(GenshinComponents.WITHER_INJECT, true).build())));
            }
        });
        var input = inputItems.build();
        var output = outputItems.build();
        // Links the input and output ingredients, so the food shown in the input slot and its
        // injected copy stay paired while REI cycles through them.
        EntryIngredient.unifyFocuses(input, output);
        // If genshincraft:food_inject_wither is absent from the client recipe manager, orElseThrow
        // throws NoSuchElementException here.
        return new DefaultCustomShapelessDisplay(
                DisplayRegistry.getInstance().getRecipeManager().byKey(ResourceLocation.fromNamespaceAndPath("genshincraft", "food_inject_wither")).orElseThrow(),
                List.of(input, EntryIngredients.of(GenshinPotions.wither_potion.get())),
                List.of(output)
        );
    }
}
