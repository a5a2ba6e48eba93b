/*
 * Builds transmute displays by letting the recipe describe its inputs and outputs through a
 * Mapper. The Mapper appends one entry ingredient per apply call, in the order the recipe makes
 * those calls. Inputs and outputs each get their own mapper, and the category reads the resulting
 * lists by position.
 */
package net.talrivel.genshincraft.linkage.rei;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Either;

import java.util.List;
import java.util.function.Predicate;

import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.display.Display;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.util.EntryIngredients;
import me.shedaniel.rei.api.common.util.EntryStacks;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.ToolUpgrade;
import net.talrivel.genshincraft.recipe.TransmuteRecipe;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPredicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public class TransmuteDisplay implements Display {
    private final List<EntryIngredient> inputs, outputs;

    public TransmuteDisplay(RecipeHolder<TransmuteRecipe> recipe) {
        var i = new Mapper();
        recipe.value().getInput(i);
        this.inputs = i.build();
        var o = new Mapper();
        recipe.value().getOutput(o);
        this.outputs = o.build();
        // When the recipe's output follows its input, the first input and first output share
        // focus, so the variant shown in one matches the other.
        if (recipe.value().outputByInput()) EntryIngredient.unifyFocuses(this.inputs.getFirst(), this.outputs.getFirst());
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
        return REIPlugin.TRANSMUTE;
    }

    /**
     * Collects the entries for one side of a recipe; build returns them in the order apply was
     * called.
     */
    private static class Mapper implements TransmuteRecipe.EntryMapper {
        private final ImmutableList.Builder<EntryIngredient> list = ImmutableList.builder();

        @Override
        public void apply(Either<List<Item>, TagKey<Item>> left, int count, DataComponentPredicate predicate, Predicate<Item> canCraft) {
            left.ifLeft(l -> {
                var ingredient = EntryIngredient.builder();
                // Listed items that fail canCraft are dropped. Each kept stack carries the count
                // and the components the predicate expects.
                l.stream().filter(canCraft).map(i -> new ItemStack(Holder.direct(i), count, predicate.asPatch())).map(EntryStacks::of).forEach(ingredient::add);
                list.add(ingredient.build());
            });
            // For a tag, items that fail canCraft become empty stacks instead of being removed.
            left.ifRight(r -> list.add(EntryIngredients.ofTag(r, h -> canCraft.test(h.value()) ? EntryStacks.of(new ItemStack(h, count, predicate.asPatch())) : EntryStacks.of(ItemStack.EMPTY))));
        }

        @Override
        public void apply(Either<List<Item>, TagKey<Item>> left, int count, DataComponentPredicate predicate, Predicate<Item> canCraft, int upgrade, int maxLevel, boolean includeBase) {
            left.ifLeft(l -> {
                var ingredient = EntryIngredient.builder();
                for (var i : l) add(upgrade, maxLevel, includeBase, ingredient, new ItemStack(Holder.direct(i), count, predicate.asPatch()));
                list.add(ingredient.build());
            });
            left.ifRight(r -> {
                var tag = BuiltInRegistries.ITEM.getTag(r).orElse(null);
                // An unbound tag adds an empty entry, so every later ingredient keeps its
                // position, which the category reads inputs by.
                if (tag == null) {
                    list.add(EntryIngredient.empty());
                    return;
                }
                var ingredient = EntryIngredient.builder();
                for (var i : tag) add(upgrade, maxLevel, includeBase, ingredient, new ItemStack(i, count, predicate.asPatch()));
                list.add(ingredient.build());
            });
        }

        /**
         * Produces maxLevel copies of origin, each with a tool upgrade component. With maxLevel 3,
         * includeBase true gives levels 1, 2, 3, and includeBase false gives 0, 1, 2.
         */
        private void add(int upgrade, int maxLevel, boolean includeBase, EntryIngredient.Builder ingredient, ItemStack origin) {
            for (int j = includeBase ? 1 : 0, m = includeBase ? maxLevel + 1 : maxLevel; j < m; j++) {
                // Copies so that set does not change the shared origin stack.
                var stack = origin.copy();
                stack.set(GenshinComponents.TOOL_UPGRADE, ToolUpgrade.with(upgrade, j));
                ingredient.add(EntryStacks.of(stack));
            }
        }

        public List<EntryIngredient> build() {
            return list.build();
        }
    }
}
