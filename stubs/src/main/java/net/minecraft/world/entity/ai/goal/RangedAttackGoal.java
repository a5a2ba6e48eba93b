// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.RangedAttackGoal (keeps range and shoots at the target at an interval).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedAttackGoal extends Goal {
    private final Mob mob;
    private final RangedAttackMob rangedAttackMob;
    private final double speedModifier;
    private final int attackInterval;
    private final float attackRadius;
    private int attackTime = -1;
    private int seeTime;

    public RangedAttackGoal(RangedAttackMob rangedAttackMob, double speedModifier, int attackInterval, float attackRadius) {
        if (!(rangedAttackMob instanceof LivingEntity)) throw new IllegalArgumentException("ArrowAttackGoal requires Mob implements RangedAttackMob");
        this.rangedAttackMob = rangedAttackMob;
        this.mob = (Mob) rangedAttackMob;
        this.speedModifier = speedModifier;
        this.attackInterval = attackInterval;
        this.attackRadius = attackRadius;
    }

    /**
     * Continuing reuses this test, so a cleared target ends the goal here, while the game's goal
     * runs on as long as its stored target lives and the path is unfinished.
     */
    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive();
    }

    @Override
    public void stop() {
        seeTime = 0;
        attackTime = -1;
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) return;
        double dist = mob.distanceToSqr(target);
        boolean seen = mob.getSensing().hasLineOfSight(target);
        seeTime = seen ? seeTime + 1 : 0;
        if (dist <= attackRadius * attackRadius && seeTime >= 5) mob.getNavigation().stop();
        else mob.getNavigation().moveTo(target, speedModifier);
        mob.lookAt(target, 30.0F, 30.0F);
        if (--attackTime == 0) {
            if (!seen) return;
            float f = (float) Math.sqrt(dist) / attackRadius;
            rangedAttackMob.performRangedAttack(target, Mth.clamp(f, 0.1F, 1.0F));
            attackTime = attackInterval;
        } else if (attackTime < 0) {
            attackTime = attackInterval;
        }
    }
}
