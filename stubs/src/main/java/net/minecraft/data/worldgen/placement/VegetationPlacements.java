// Stand-in for Minecraft's net.minecraft.data.worldgen.placement.VegetationPlacements (keys of vanilla vegetation placements).
package net.minecraft.data.worldgen.placement;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/**
 * Holds only some of Minecraft's vegetation placement keys and no bootstrap method that registers
 * the placed features they name.
 */
public class VegetationPlacements {
    public static final ResourceKey<PlacedFeature> BAMBOO_VEGETATION = key("bamboo_vegetation");
    public static final ResourceKey<PlacedFeature> DARK_FOREST_VEGETATION = key("dark_forest_vegetation");
    public static final ResourceKey<PlacedFeature> TREES_PLAINS = key("trees_plains");
    public static final ResourceKey<PlacedFeature> TREES_BIRCH_AND_OAK = key("trees_birch_and_oak");
    public static final ResourceKey<PlacedFeature> TREES_SAVANNA = key("trees_savanna");
    public static final ResourceKey<PlacedFeature> TREES_WINDSWEPT_SAVANNA = key("trees_windswept_savanna");
    public static final ResourceKey<PlacedFeature> TREES_JUNGLE = key("trees_jungle");
    public static final ResourceKey<PlacedFeature> TREES_SPARSE_JUNGLE = key("trees_sparse_jungle");
    public static final ResourceKey<PlacedFeature> TREES_WATER = key("trees_water");

    private static ResourceKey<PlacedFeature> key(String path) {
        return ResourceKey.create(Registries.PLACED_FEATURE, ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
