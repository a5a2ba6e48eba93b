/*
 * Turns a crafting bench recipe into REI entries. Each recipe input becomes one ingredient, and
 * the recipe result becomes the single output. Both are held in immutable lists that are built
 * once in the constructor. REIPlugin.CRAFTING ties the display to CraftingCategory.
 */
package net.talrivel.genshincraft.linkage.rei;

import com.google.common.collect.ImmutableList;

import java.util.List;

import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.display.Display;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.util.EntryIngredients;

import net.talrivel.genshincraft.recipe.CraftItem;
import net.talrivel.genshincraft.recipe.CraftingBenchRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public class CraftingDisplay implements Display {
    private final List<EntryIngredient> inputs;
    private final List<EntryIngredient> outputs;

    public CraftingDisplay(RecipeHolder<CraftingBenchRecipe> holder) {
        // Each input passes through CraftItem.create before being wrapped, so the order and number
        // of entries follow getInputs.
        this.inputs = holder.value().getInputs().stream().map(CraftItem::create).map(EntryIngredients::of).collect(ImmutableList.toImmutableList());
        this.outputs = ImmutableList.of(EntryIngredients.of(holder.value().getResultItem(null)));
    }

    @Override
    public List<EntryIngredient> getInputEntries() {
        return this.inputs;
    }

    @Override
    public List<EntryIngredient> getOutputEntries() {
        return this.outputs;
    }

    @Override
    public CategoryIdentifier<?> getCategoryIdentifier() {
        return REIPlugin.CRAFTING;
    }
}
