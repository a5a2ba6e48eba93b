// Stand-in for Minecraft's net.minecraft.world.entity.AnimationState (when an animation started).
package net.minecraft.world.entity;

public class AnimationState {
    private long startTick = Long.MIN_VALUE;

    /**
     * Unlike Minecraft, no elapsed time is reset.
     */
    public void start(int tick) {
        startTick = tick;
    }

    public void startIfStopped(int tick) {
        if (!isStarted()) start(tick);
    }

    public void stop() {
        startTick = Long.MIN_VALUE;
    }

    public boolean isStarted() {
        return startTick != Long.MIN_VALUE;
    }
}
