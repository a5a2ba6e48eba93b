/*
 * Overwrites the static helpers of the mod's REIWrapper with calls into REI's ViewSearchBuilder,
 * opening a view of the stack's usages, its recipes, or both. When an id is given it becomes the
 * preferred category to open. A null id leaves that choice to REI.
 */
package net.talrivel.genshincraft.mixin.wrap;

import me.shedaniel.rei.api.client.view.ViewSearchBuilder;
import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.util.EntryStacks;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(net.talrivel.genshincraft.misc.REIWrapper.class)
public class REIWrapper {
    @Overwrite
    public static void openUsages(ItemStack stack, ResourceLocation id) {
        ViewSearchBuilder.builder().addUsagesFor(EntryStacks.of(stack)).setPreferredOpenedCategory(id == null ? null : CategoryIdentifier.of(id)).open();
    }

    @Overwrite
    public static void openRecipes(ItemStack stack, ResourceLocation id) {
        ViewSearchBuilder.builder().addRecipesFor(EntryStacks.of(stack)).setPreferredOpenedCategory(id == null ? null : CategoryIdentifier.of(id)).open();
    }

    @Overwrite
    public static void openAll(ItemStack stack, ResourceLocation id) {
        // Adds both recipes and usages for the same stack to one search before opening it.
        ViewSearchBuilder.builder().addRecipesFor(EntryStacks.of(stack)).addUsagesFor(EntryStacks.of(stack)).setPreferredOpenedCategory(id == null ? null : CategoryIdentifier.of(id)).open();
    }
}
