// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal (targets the last attacker).
package net.minecraft.world.entity.ai.goal.target;

import java.util.List;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.AABB;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private int timestamp;
    private Class<?>[] toIgnoreAlert;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
    }

    @Override
    public boolean canUse() {
        LivingEntity attacker = mob.getLastHurtByMob();
        // Players are still targeted when the universal anger game rule is on, unlike the game's
        // goal.
        if (mob.getLastHurtByMobTimestamp() == timestamp || attacker == null) return false;
        for (Class<?> type : toIgnoreDamage) if (type.isAssignableFrom(attacker.getClass())) return false;
        return canAttack(attacker);
    }

    public HurtByTargetGoal setAlertOthers(Class<?>... toIgnoreAlert) {
        this.alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    @Override
    public void start() {
        mob.setTarget(mob.getLastHurtByMob());
        targetMob = mob.getTarget();
        timestamp = mob.getLastHurtByMobTimestamp();
        if (alertSameType) alertOthers();
        super.start();
    }

    protected void alertOthers() {
        double d = getFollowDistance();
        AABB area = AABB.unitCubeFromLowerCorner(mob.position()).inflate(d, 10.0, d);
        List<? extends Mob> mobs = mob.level().getEntitiesOfClass(mob.getClass(), area);
        for (Mob other : mobs) {
            // Tamed mobs with a different owner are not skipped here, unlike the game.
            if (mob == other || other.getTarget() != null || other.isAlliedTo(mob.getLastHurtByMob())) continue;
            boolean ignored = false;
            for (Class<?> type : toIgnoreAlert) if (other.getClass() == type) ignored = true;
            if (!ignored) alertOther(other, mob.getLastHurtByMob());
        }
    }

    protected void alertOther(Mob other, LivingEntity target) {
        other.setTarget(target);
    }
}
