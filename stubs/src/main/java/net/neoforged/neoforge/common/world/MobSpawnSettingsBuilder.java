// Stand-in for NeoForge's net.neoforged.neoforge.common.world.MobSpawnSettingsBuilder (spawner entries per category).
package net.neoforged.neoforge.common.world;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;

/**
 * Keeps only spawner lists, while NeoForge's builder also keeps spawn costs and creature spawn
 * probability.
 */
public class MobSpawnSettingsBuilder {
    private final Map<MobCategory, List<MobSpawnSettings.SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

    public MobSpawnSettingsBuilder(Map<MobCategory, List<MobSpawnSettings.SpawnerData>> original) {
        original.forEach((category, list) -> spawners.put(category, new ArrayList<>(list)));
    }

    public MobSpawnSettingsBuilder addSpawn(MobCategory category, MobSpawnSettings.SpawnerData data) {
        getSpawner(category).add(data);
        return this;
    }

    public List<MobSpawnSettings.SpawnerData> getSpawner(MobCategory category) {
        return spawners.computeIfAbsent(category, c -> new ArrayList<>());
    }

    public Map<MobCategory, List<MobSpawnSettings.SpawnerData>> build() {
        Map<MobCategory, List<MobSpawnSettings.SpawnerData>> copy = new EnumMap<>(MobCategory.class);
        spawners.forEach((category, list) -> copy.put(category, List.copyOf(list)));
        return copy;
    }
}
