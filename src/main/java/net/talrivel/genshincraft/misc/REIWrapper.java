/*
 * Holds the id of this mod's crafting category and three entry points that take an item stack and
 * a category. Their bodies are empty, so calls have no effect.
 */
package net.talrivel.genshincraft.misc;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class REIWrapper {
    public static final ResourceLocation CRAFTING_CATEGORY = ResourceLocation.fromNamespaceAndPath("genshincraft", "crafting");

    public static void openUsages(ItemStack stack, ResourceLocation category) {
    }

    public static void openRecipes(ItemStack stack, ResourceLocation category) {
    }

    public static void openAll(ItemStack stack, ResourceLocation category) {
    }
}
