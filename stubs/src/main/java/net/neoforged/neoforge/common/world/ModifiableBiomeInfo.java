// Stand-in for NeoForge's net.neoforged.neoforge.common.world.ModifiableBiomeInfo (a biome's original and modified features/spawns).
package net.neoforged.neoforge.common.world;

import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import org.jetbrains.annotations.Nullable;

public class ModifiableBiomeInfo {
    private final BiomeInfo originalBiomeInfo;
    @Nullable
    private BiomeInfo modifiedBiomeInfo;

    public ModifiableBiomeInfo(BiomeInfo originalBiomeInfo) {
        this.originalBiomeInfo = originalBiomeInfo;
    }

    public BiomeInfo get() {
        return modifiedBiomeInfo == null ? originalBiomeInfo : modifiedBiomeInfo;
    }

    public boolean applyBiomeModifiers(Holder<Biome> biome, List<BiomeModifier> biomeModifiers, RegistryAccess registryAccess) {
        BiomeInfo.Builder builder = BiomeInfo.Builder.copyOf(originalBiomeInfo);
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
            for (BiomeModifier modifier : biomeModifiers) modifier.modify(biome, phase, builder);
        }
        modifiedBiomeInfo = builder.build();
        return true;
    }

    /**
     * Holds only features and spawns, while NeoForge's BiomeInfo also holds climate settings and
     * special effects.
     */
    public record BiomeInfo(List<List<Holder<PlacedFeature>>> features, Map<MobCategory, List<MobSpawnSettings.SpawnerData>> spawners) {
        public static class Builder {
            private final BiomeGenerationSettingsBuilder generationSettings;
            private final MobSpawnSettingsBuilder mobSpawnSettings;

            private Builder(BiomeGenerationSettingsBuilder generationSettings, MobSpawnSettingsBuilder mobSpawnSettings) {
                this.generationSettings = generationSettings;
                this.mobSpawnSettings = mobSpawnSettings;
            }

            public static Builder copyOf(BiomeInfo original) {
                return new Builder(new BiomeGenerationSettingsBuilder(original.features()), new MobSpawnSettingsBuilder(original.spawners()));
            }

            public BiomeGenerationSettingsBuilder getGenerationSettings() {
                return generationSettings;
            }

            public MobSpawnSettingsBuilder getMobSpawnSettings() {
                return mobSpawnSettings;
            }

            public BiomeInfo build() {
                return new BiomeInfo(generationSettings.build(), mobSpawnSettings.build());
            }
        }
    }
}
