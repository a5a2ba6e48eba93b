// Stand-in for NeoForge's net.neoforged.neoforge.common.world.BiomeGenerationSettingsBuilder (placed features per step).
package net.neoforged.neoforge.common.world;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/**
 * Holds features only, while NeoForge's builder also holds carvers.
 */
public class BiomeGenerationSettingsBuilder {
    private final List<List<Holder<PlacedFeature>>> features = new ArrayList<>();

    public BiomeGenerationSettingsBuilder(List<List<Holder<PlacedFeature>>> original) {
        for (List<Holder<PlacedFeature>> step : original) features.add(new ArrayList<>(step));
    }

    public BiomeGenerationSettingsBuilder addFeature(GenerationStep.Decoration step, Holder<PlacedFeature> feature) {
        int index = step.ordinal();
        while (features.size() <= index) features.add(new ArrayList<>());
        features.get(index).add(feature);
        return this;
    }

    public List<List<Holder<PlacedFeature>>> build() {
        List<List<Holder<PlacedFeature>>> copy = new ArrayList<>();
        for (List<Holder<PlacedFeature>> step : features) copy.add(List.copyOf(step));
        return List.copyOf(copy);
    }
}
