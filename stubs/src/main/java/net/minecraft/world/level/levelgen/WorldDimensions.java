// Stand-in for Minecraft's net.minecraft.world.level.levelgen.WorldDimensions (the level stems of a world).
package net.minecraft.world.level.levelgen;

import java.util.Map;
import com.mojang.serialization.Lifecycle;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.dimension.LevelStem;

public record WorldDimensions(Map<ResourceKey<LevelStem>, LevelStem> dimensions) {
    public Complete bake(Registry<LevelStem> base) {
        MappedRegistry<LevelStem> stems = new MappedRegistry<>(Registries.LEVEL_STEM, Lifecycle.experimental());
        Lifecycle lifecycle = Lifecycle.stable();
        for (Map.Entry<ResourceKey<LevelStem>, LevelStem> e : dimensions.entrySet()) {
            Registry.register(stems, e.getKey().location(), e.getValue());
            if (checkStability(e.getKey(), e.getValue()) != Lifecycle.stable()) lifecycle = Lifecycle.experimental();
        }
        return new Complete(stems, lifecycle);
    }

    private static Lifecycle checkStability(ResourceKey<LevelStem> key, LevelStem stem) {
        return isVanillaLike(key, stem) ? Lifecycle.stable() : Lifecycle.experimental();
    }

    /**
     * Checks only the key; Minecraft's version also inspects the stem's dimension type and
     * generator.
     */
    public static boolean isVanillaLike(ResourceKey<LevelStem> key, LevelStem stem) {
        return LevelStem.OVERWORLD.equals(key) || LevelStem.NETHER.equals(key) || LevelStem.END.equals(key);
    }

    public record Complete(Registry<LevelStem> dimensions, Lifecycle lifecycle) {
    }
}
