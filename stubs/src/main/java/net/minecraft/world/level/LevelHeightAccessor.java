// Stand-in for Minecraft's net.minecraft.world.level.LevelHeightAccessor (vertical build limits).
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int getHeight();

    int getMinBuildHeight();

    default int getMaxBuildHeight() {
        return getMinBuildHeight() + getHeight();
    }

    default boolean isOutsideBuildHeight(int y) {
        return y < getMinBuildHeight() || y >= getMaxBuildHeight();
    }
}
