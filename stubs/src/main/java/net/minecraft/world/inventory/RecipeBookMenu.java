// Stand-in for Minecraft's net.minecraft.world.inventory.RecipeBookMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;

/**
 * Declares none of the game's abstract recipe-book methods, so subclasses need not implement them.
 */
public abstract class RecipeBookMenu<I extends RecipeInput, R extends Recipe<I>> extends AbstractContainerMenu {
    public RecipeBookMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }
}
