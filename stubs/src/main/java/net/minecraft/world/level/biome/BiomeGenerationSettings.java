// Stand-in for Minecraft's net.minecraft.world.level.biome.BiomeGenerationSettings (placed features per step, plain state).
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class BiomeGenerationSettings {
    private final List<HolderSet<PlacedFeature>> features;
    private final List<ConfiguredFeature<?, ?>> flowerFeatures;

    public BiomeGenerationSettings(List<HolderSet<PlacedFeature>> features, List<ConfiguredFeature<?, ?>> flowerFeatures) {
        this.features = List.copyOf(features);
        this.flowerFeatures = List.copyOf(flowerFeatures);
    }

    public List<HolderSet<PlacedFeature>> features() {
        return features;
    }

    /**
     * Gives the list as passed in, which PlainBuilder always leaves empty; Minecraft gathers the
     * flower features from the placed features.
     */
    public List<ConfiguredFeature<?, ?>> getFlowerFeatures() {
        return flowerFeatures;
    }

    public static class PlainBuilder {
        protected final List<List<Holder<PlacedFeature>>> features = new ArrayList<>();
        protected final List<ConfiguredFeature<?, ?>> flowerFeatures = new ArrayList<>();

        public PlainBuilder addFeature(GenerationStep.Decoration step, Holder<PlacedFeature> feature) {
            while (features.size() <= step.ordinal()) features.add(new ArrayList<>());
            features.get(step.ordinal()).add(feature);
            return this;
        }

        public BiomeGenerationSettings build() {
            List<HolderSet<PlacedFeature>> sets = new ArrayList<>();
            for (List<Holder<PlacedFeature>> step : features) sets.add(HolderSet.direct(step));
            return new BiomeGenerationSettings(sets, flowerFeatures);
        }
    }
}
