// Stand-in for Minecraft's net.minecraft.core.Direction (the six block faces, axes and axis directions).
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

import java.util.function.Predicate;

public enum Direction implements StringRepresentable {
    DOWN(1, -1, "down", AxisDirection.NEGATIVE, Axis.Y, 0, -1, 0),
    UP(0, -1, "up", AxisDirection.POSITIVE, Axis.Y, 0, 1, 0),
    NORTH(3, 2, "north", AxisDirection.NEGATIVE, Axis.Z, 0, 0, -1),
    SOUTH(2, 0, "south", AxisDirection.POSITIVE, Axis.Z, 0, 0, 1),
    WEST(5, 1, "west", AxisDirection.NEGATIVE, Axis.X, -1, 0, 0),
    EAST(4, 3, "east", AxisDirection.POSITIVE, Axis.X, 1, 0, 0);

    private final int oppositeIndex;
    private final int data2d;
    private final String name;
    private final AxisDirection axisDirection;
    private final Axis axis;
    private final Vec3i normal;

    Direction(int oppositeIndex, int data2d, String name, AxisDirection axisDirection, Axis axis, int x, int y, int z) {
        this.oppositeIndex = oppositeIndex;
        this.data2d = data2d;
        this.name = name;
        this.axisDirection = axisDirection;
        this.axis = axis;
        this.normal = new Vec3i(x, y, z);
    }

    public static Direction get(AxisDirection axisDirection, Axis axis) {
        for (Direction d : values()) if (d.axisDirection == axisDirection && d.axis == axis) return d;
        throw new IllegalArgumentException("No such direction: " + axisDirection + " " + axis);
    }

    public static Direction from2DDataValue(int value) {
        for (Direction d : values()) if (d.data2d == Math.abs(value % 4)) return d;
        return SOUTH;
    }

    public static Direction fromYRot(double yRot) {
        return from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5) & 3);
    }

    /**
     * Each dot product for the zero vector is 0, which beats negative infinity, so this stub
     * returns DOWN, the first constant. Minecraft starts from Float.MIN_VALUE, so a dot of 0 never
     * wins there and it returns NORTH.
     */
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        double max = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = x * d.getStepX() + y * d.getStepY() + z * d.getStepZ();
            if (dot > max) {
                max = dot;
                best = d;
            }
        }
        return best;
    }

    public Axis getAxis() {
        return axis;
    }

    public Direction getOpposite() {
        return values()[oppositeIndex];
    }

    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public Direction getCounterClockWise() {
        return getClockWise().getOpposite();
    }

    public int getStepX() {
        return normal.getX();
    }

    public int getStepY() {
        return normal.getY();
    }

    public int getStepZ() {
        return normal.getZ();
    }

    public String getName() {
        return name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Axis implements StringRepresentable, Predicate<Direction> {
        X("x"),
        Y("y"),
        Z("z");

        private final String name;

        Axis(String name) {
            this.name = name;
        }

        public boolean isHorizontal() {
            return this != Y;
        }

        public int choose(int x, int y, int z) {
            return this == X ? x : this == Y ? y : z;
        }

        public double choose(double x, double y, double z) {
            return this == X ? x : this == Y ? y : z;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean test(Direction d) {
            return d != null && d.getAxis() == this;
        }

        @Override
        public String getSerializedName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum AxisDirection {
        POSITIVE,
        NEGATIVE
    }
}
