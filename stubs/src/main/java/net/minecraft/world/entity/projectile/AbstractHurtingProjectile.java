// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractHurtingProjectile (self-propelled projectile).
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
    public double accelerationPower = 0.1;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z, Vec3 movement, Level level) {
        this(type, level);
        moveTo(x, y, z, getYRot(), getXRot());
        assignDirectionalMovement(movement, accelerationPower);
    }

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity owner, Vec3 movement, Level level) {
        this(type, owner.getX(), owner.getY(), owner.getZ(), movement, level);
        setOwner(owner);
        setYRot(owner.getYRot());
        setXRot(owner.getXRot());
    }

    private void assignDirectionalMovement(Vec3 movement, double power) {
        setDeltaMovement(movement.normalize().scale(power));
        hasImpulse = true;
    }

    protected float getInertia() {
        return 0.95F;
    }

    @Override
    public void tick() {
        // Unlike Minecraft, the projectile is never set on fire and leaves no smoke or bubble
        // trail.
        super.tick();
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hit.getType() != HitResult.Type.MISS && !isRemoved()) hitTargetOrDeflectSelf(hit);
        if (isRemoved()) return;
        Vec3 motion = getDeltaMovement();
        setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
        updateRotation();
        float inertia = isInWater() ? 0.8F : getInertia();
        setDeltaMovement(motion.add(motion.normalize().scale(accelerationPower)).scale(inertia));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putDouble("acceleration_power", accelerationPower);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("acceleration_power")) accelerationPower = tag.getDouble("acceleration_power");
    }
}
