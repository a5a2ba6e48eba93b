// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.TargetGoal (base of targeting goals).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import org.jetbrains.annotations.Nullable;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    @Nullable
    protected LivingEntity targetMob;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mob.getTarget();
        if (target == null) target = targetMob;
        if (target == null || !target.isAlive() || !mob.canAttack(target)) return false;
        double d = getFollowDistance();
        if (mob.distanceToSqr(target) > d * d) return false;
        // Drops the target on the first call it is out of sight, unlike Minecraft's goal, which
        // keeps it for a number of unseen ticks first.
        if (mustSee && !mob.getSensing().hasLineOfSight(target)) return false;
        mob.setTarget(target);
        return true;
    }

    protected double getFollowDistance() {
        return mob.getAttributeValue(Attributes.FOLLOW_RANGE);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        mob.setTarget(null);
        targetMob = null;
    }

    protected boolean canAttack(@Nullable LivingEntity target) {
        if (target == null || target == mob || !target.isAlive() || !mob.canAttack(target) || mob.isAlliedTo(target)) return false;
        return !mustSee || mob.getSensing().hasLineOfSight(target);
    }
}
