// Stand-in for Minecraft's net.minecraft.world.entity.SpawnPlacementTypes (built-in spawn position rules).
package net.minecraft.world.entity;

public interface SpawnPlacementTypes {
    SpawnPlacementType ON_GROUND = (level, pos, type) -> !level.getBlockState(pos.below()).isAir() && level.getBlockState(pos).isAir();
}
