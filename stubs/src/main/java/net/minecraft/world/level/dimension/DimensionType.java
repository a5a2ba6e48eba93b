// Stand-in for Minecraft's net.minecraft.world.level.dimension.DimensionType (the few dimension settings the mod reads).
package net.minecraft.world.level.dimension;

public record DimensionType(double coordinateScale, int minY, int height, int logicalHeight) {
    public static double getTeleportationScale(DimensionType from, DimensionType to) {
        return from.coordinateScale() / to.coordinateScale();
    }
}
