// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.Goal (one AI behaviour).
package net.minecraft.world.entity.ai.goal;

/**
 * Carries no control flags, unlike the game's Goal.
 */
public abstract class Goal {
    public abstract boolean canUse();

    public boolean canContinueToUse() {
        return canUse();
    }

    public boolean isInterruptable() {
        return true;
    }

    public void start() {
    }

    public void stop() {
    }

    public boolean requiresUpdateEveryTick() {
        return false;
    }

    public void tick() {
    }
}
