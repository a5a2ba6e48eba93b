/*
 * Level-stem keys for the same two dimensions, using the same ids as GenshinDimensionTypes but in
 * the LEVEL_STEM registry, so the keys differ in type though their paths match.
 */
package net.talrivel.genshincraft.dimension;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.dimension.LevelStem;

public class GenshinDimensions {
    public static final ResourceKey<LevelStem> DECAY_LAND =
            ResourceKey.create(Registries.LEVEL_STEM, ResourceLocation.fromNamespaceAndPath("genshincraft", "decay_land"));
    public static final ResourceKey<LevelStem> BROKEN_WORLD =
            ResourceKey.create(Registries.LEVEL_STEM, ResourceLocation.fromNamespaceAndPath("genshincraft", "broken_world"));

    /**
     * Immutable set of both stems, in the order DECAY_LAND then BROKEN_WORLD.
     */
    public static final Set<ResourceKey<LevelStem>> GENSHIN_BUILTIN = ImmutableSet.of(DECAY_LAND, BROKEN_WORLD);
}
