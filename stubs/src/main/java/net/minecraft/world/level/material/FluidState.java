// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState (only the empty fluid exists here).
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(0);
    private final int amount;

    private FluidState(int amount) {
        this.amount = amount;
    }

    public boolean isEmpty() {
        return amount == 0;
    }
}
