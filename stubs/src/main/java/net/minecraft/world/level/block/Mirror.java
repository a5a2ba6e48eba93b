// Stand-in for Minecraft's net.minecraft.world.level.block.Mirror (reflections across a vertical plane).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE,
    LEFT_RIGHT,
    FRONT_BACK;

    public Rotation getRotation(Direction direction) {
        Direction.Axis flipped = switch (this) {
            case NONE -> null;
            case LEFT_RIGHT -> Direction.Axis.Z;
            case FRONT_BACK -> Direction.Axis.X;
        };
        return direction.getAxis() == flipped ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
