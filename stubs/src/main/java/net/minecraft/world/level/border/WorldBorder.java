// Stand-in for Minecraft's net.minecraft.world.level.border.WorldBorder (a square border, plain state).
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private final double centerX = 0.0;
    private final double centerZ = 0.0;
    /**
     * Center and size are fixed here; Minecraft's border can move and resize.
     */
    private final double size = 5.9999968E7;

    public double getMinX() {
        return centerX - size / 2.0;
    }

    public double getMaxX() {
        return centerX + size / 2.0;
    }

    public double getMinZ() {
        return centerZ - size / 2.0;
    }

    public double getMaxZ() {
        return centerZ + size / 2.0;
    }

    public BlockPos clampToBounds(double x, double y, double z) {
        return BlockPos.containing(Math.clamp(x, getMinX(), getMaxX() - 1.0), y, Math.clamp(z, getMinZ(), getMaxZ() - 1.0));
    }
}
