/*
 * Adds one placed feature to the SURFACE_STRUCTURES step of every biome this modifier is applied
 * to, and only during the ADD phase, so other phases leave the biome as it is. codec() throws, so
 * the modifier has no serialized form and must be built in code.
 */
package net.talrivel.genshincraft.misc;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

import org.jetbrains.annotations.NotNull;

public record CustomBiomeModifier(Holder<PlacedFeature> feature) implements BiomeModifier {
    @Override
    public void modify(@NotNull Holder<Biome> biome, @NotNull Phase phase, ModifiableBiomeInfo.BiomeInfo.@NotNull Builder builder) {
        if (phase == Phase.ADD) {
            builder.getGenerationSettings().addFeature(GenerationStep.Decoration.SURFACE_STRUCTURES, feature);
        }
    }

    @Override
    public @NotNull MapCodec<? extends BiomeModifier> codec() {
        throw new UnsupportedOperationException();
    }
}
