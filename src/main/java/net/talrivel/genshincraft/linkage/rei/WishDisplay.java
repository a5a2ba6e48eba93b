package net.talrivel.genshincraft.linkage.rei;

import java.util.List;

import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.display.Display;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.util.EntryIngredients;

import net.minecraft.world.item.ItemStack;

/**
 * One possible wish result, tinted with the colour of its pool. It has no inputs: the category's
 * workstation (the intertwined fate) leads to it.
 */
public class WishDisplay implements Display {
    public final int color;
    private final List<EntryIngredient> outputs;

    public WishDisplay(int color, ItemStack result) {
        this.color = color;
        this.outputs = List.of(EntryIngredients.of(result));
    }

    @Override
    public List<EntryIngredient> getInputEntries() {
        return List.of();
    }

    @Override
    public List<EntryIngredient> getOutputEntries() {
        return outputs;
    }

    @Override
    public CategoryIdentifier<?> getCategoryIdentifier() {
        return REIPlugin.WISH;
    }
}
