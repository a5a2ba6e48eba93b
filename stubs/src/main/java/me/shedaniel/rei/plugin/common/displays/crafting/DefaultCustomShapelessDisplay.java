// Stand-in for REI's me.shedaniel.rei.plugin.common.displays.crafting.DefaultCustomShapelessDisplay (plain state).
package me.shedaniel.rei.plugin.common.displays.crafting;

import java.util.List;
import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.display.basic.BasicDisplay;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import net.minecraft.world.item.crafting.RecipeHolder;

public class DefaultCustomShapelessDisplay extends BasicDisplay {
    public static final CategoryIdentifier<DefaultCustomShapelessDisplay> CRAFTING = CategoryIdentifier.of("minecraft", "plugins/crafting");
    private final RecipeHolder<?> recipe;

    public DefaultCustomShapelessDisplay(RecipeHolder<?> recipe, List<EntryIngredient> input, List<EntryIngredient> output) {
        super(input, output);
        this.recipe = recipe;
    }

    public RecipeHolder<?> getRecipe() {
        return recipe;
    }

    @Override
    public CategoryIdentifier<?> getCategoryIdentifier() {
        return CRAFTING;
    }
}
