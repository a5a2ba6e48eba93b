// Stand-in for Minecraft's net.minecraft.world.level.levelgen.placement.PlacedFeature (a configured feature to place).
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature) {
}
