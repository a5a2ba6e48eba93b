// Stand-in for Minecraft's net.minecraft.world.level.LevelReader (read access to a level).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Minecraft's LevelReader also extends CollisionGetter and SignalGetter, which this stub leaves
 * out.
 */
public interface LevelReader extends BlockAndTintGetter {
    int getHeight(Heightmap.Types type, int x, int z);

    boolean isClientSide();

    DimensionType dimensionType();

    RegistryAccess registryAccess();

    default boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }
}
