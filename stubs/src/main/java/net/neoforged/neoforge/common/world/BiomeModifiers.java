// Stand-in for NeoForge's net.neoforged.neoforge.common.world.BiomeModifiers (built-in add-features/add-spawns modifiers).
package net.neoforged.neoforge.common.world;

import com.mojang.serialization.MapCodec;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class BiomeModifiers {
    private BiomeModifiers() {
    }

    public record AddFeaturesBiomeModifier(HolderSet<Biome> biomes, HolderSet<PlacedFeature> features, GenerationStep.Decoration step) implements BiomeModifier {
        @Override
        public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
            if (phase != Phase.ADD || !biomes.contains(biome)) return;
            for (Holder<PlacedFeature> feature : features) builder.getGenerationSettings().addFeature(step, feature);
        }

        /**
         * NeoForge returns the registered codec; this stub throws, so encoding or decoding these
         * modifiers fails.
         */
        @Override
        public MapCodec<? extends BiomeModifier> codec() {
            throw new UnsupportedOperationException("Biome modifier codecs are not available in the stand-in");
        }
    }

    public record AddSpawnsBiomeModifier(HolderSet<Biome> biomes, List<MobSpawnSettings.SpawnerData> spawners) implements BiomeModifier {
        @Override
        public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
            if (phase != Phase.ADD || !biomes.contains(biome)) return;
            for (MobSpawnSettings.SpawnerData spawner : spawners) builder.getMobSpawnSettings().addSpawn(spawner.type.getCategory(), spawner);
        }

        @Override
        public MapCodec<? extends BiomeModifier> codec() {
            throw new UnsupportedOperationException("Biome modifier codecs are not available in the stand-in");
        }
    }
}
