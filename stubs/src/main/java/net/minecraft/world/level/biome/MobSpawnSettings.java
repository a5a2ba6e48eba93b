// Stand-in for Minecraft's net.minecraft.world.level.biome.MobSpawnSettings (spawn entries, plain state).
package net.minecraft.world.level.biome;

import net.minecraft.world.entity.EntityType;

public class MobSpawnSettings {
    public static class SpawnerData {
        public final EntityType<?> type;
        public final int weight;
        public final int minCount;
        public final int maxCount;

        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
            // This stub stores the type as given, while Minecraft's SpawnerData swaps a
            // MISC-category type for the pig.
            this.type = type;
            this.weight = weight;
            this.minCount = minCount;
            this.maxCount = maxCount;
        }
    }
}
