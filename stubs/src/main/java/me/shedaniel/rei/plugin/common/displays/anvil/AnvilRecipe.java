// Stand-in for REI's me.shedaniel.rei.plugin.common.displays.anvil.AnvilRecipe (plain state).
package me.shedaniel.rei.plugin.common.displays.anvil;

import java.util.List;
import java.util.OptionalInt;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record AnvilRecipe(ResourceLocation id, List<ItemStack> leftInput, List<ItemStack> rightInputs, List<ItemStack> outputs, OptionalInt cost) {
}
