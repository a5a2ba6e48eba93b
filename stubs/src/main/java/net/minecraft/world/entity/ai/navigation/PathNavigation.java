// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation (straight-line steering, no path finding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable
    private Vec3 targetPos;
    @Nullable
    private Entity targetEntity;
    protected double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        targetEntity = null;
        targetPos = new Vec3(x, y, z);
        speedModifier = speed;
        // Always true in this stub, unlike Minecraft's navigation, which returns false when it
        // cannot build a path to the point.
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        targetEntity = entity;
        targetPos = entity.position();
        speedModifier = speed;
        return true;
    }

    public void setSpeedModifier(double speed) {
        speedModifier = speed;
    }

    public boolean isDone() {
        return targetPos == null;
    }

    public boolean isInProgress() {
        return !isDone();
    }

    public void stop() {
        targetPos = null;
        targetEntity = null;
    }

    @Nullable
    public Vec3 getTargetPos() {
        return targetPos;
    }

    public void tick() {
        if (targetEntity != null) {
            if (targetEntity.isRemoved()) {
                stop();
                return;
            }
            targetPos = targetEntity.position();
        }
        if (targetPos == null) return;
        Vec3 diff = targetPos.subtract(mob.position());
        double horizontal = Math.sqrt(diff.x * diff.x + diff.z * diff.z);
        if (horizontal < 1.0) {
            stop();
            return;
        }
        double speed = mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier;
        Vec3 v = mob.getDeltaMovement();
        // Steers straight at the target and ignores blocks; Minecraft's navigation follows a
        // computed path through the mob's move control.
        mob.setDeltaMovement(diff.x / horizontal * speed, v.y, diff.z / horizontal * speed);
        mob.setYRot((float) (Math.atan2(diff.z, diff.x) * 180.0 / Math.PI) - 90.0F);
    }
}
