// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.RandomStrollGoal (now and then walks to a random nearby spot).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected final int interval;
    private Vec3 wanted;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this(mob, speedModifier, 120);
    }

    public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.interval = interval;
    }

    @Override
    public boolean canUse() {
        if (mob.getTarget() != null || mob.getRandom().nextInt(interval) != 0) return false;
        // Takes a raw offset of up to 10 across and 7 up or down, without the game's search for a
        // walkable spot.
        wanted = mob.position().add(mob.getRandom().nextInt(21) - 10, mob.getRandom().nextInt(15) - 7, mob.getRandom().nextInt(21) - 10);
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return !mob.getNavigation().isDone() && mob.getTarget() == null;
    }

    @Override
    public void start() {
        mob.getNavigation().moveTo(wanted.x, wanted.y, wanted.z, speedModifier);
    }

    @Override
    public void stop() {
        mob.getNavigation().stop();
    }
}
