// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal (targets the closest entity of a class).
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    @Nullable
    protected LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
    }

    @Override
    public boolean canUse() {
        // Searches on every call in this stub; Minecraft's goal first skips most calls at random,
        // so a search runs only now and then.
        findTarget();
        return target != null;
    }

    protected AABB getTargetSearchArea(double distance) {
        return mob.getBoundingBox().inflate(distance, 4.0, distance);
    }

    protected void findTarget() {
        target = mob.level().getEntitiesOfClass(targetType, getTargetSearchArea(getFollowDistance()), this::canAttack)
                .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    @Override
    public void start() {
        mob.setTarget(target);
        super.start();
    }
}
