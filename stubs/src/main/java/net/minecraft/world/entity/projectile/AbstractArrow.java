// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractArrow (arrow flight, hits and pickup state).
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class AbstractArrow extends Projectile {
    public Pickup pickup = Pickup.DISALLOWED;
    public int shakeTime;
    protected boolean inGround;
    protected int inGroundTime;
    private int life;
    private boolean critArrow;
    private double baseDamage = 2.0;
    private ItemStack pickupItemStack = getDefaultPickupItem();
    @Nullable
    private ItemStack firedFromWeapon;
    private SoundEvent soundEvent = getDefaultHitGroundSoundEvent();

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level, ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        this(type, level);
        this.pickupItemStack = pickupItemStack.copy();
        this.firedFromWeapon = firedFromWeapon != null ? firedFromWeapon.copy() : null;
        setPos(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        this(type, owner.getX(), owner.getEyeY() - 0.1, owner.getZ(), level, pickupItemStack, firedFromWeapon);
        setOwner(owner);
        if (owner instanceof Player) pickup = Pickup.ALLOWED;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected double getDefaultGravity() {
        return 0.05;
    }

    @Override
    public void tick() {
        super.tick();
        if (shakeTime > 0) shakeTime--;
        if (inGround) {
            inGroundTime++;
            if (!level().isClientSide) tickDespawn();
            return;
        }
        inGroundTime = 0;
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hit.getType() != HitResult.Type.MISS && !isRemoved()) {
            ProjectileDeflection deflection = hitTargetOrDeflectSelf(hit);
            if (deflection != ProjectileDeflection.NONE) deflection.deflect(this, null, random);
            hasImpulse = true;
        }
        if (isRemoved() || inGround) return;
        Vec3 motion = getDeltaMovement();
        setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
        updateRotation();
        float inertia = isInWater() ? getWaterInertia() : 0.99F;
        setDeltaMovement(motion.scale(inertia));
        applyGravity();
    }

    protected void tickDespawn() {
        if (++life >= 1200) discard();
    }

    protected float getWaterInertia() {
        return 0.6F;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        double speed = getDeltaMovement().length();
        int damage = Mth.ceil(Mth.clamp(speed * this.baseDamage, 0.0, 2.147483647E9));
        if (critArrow) damage = (int) Math.min(damage + random.nextInt(damage / 2 + 2), Integer.MAX_VALUE);
        Entity owner = getOwner();
        DamageSource source = damageSources().arrow(this, owner != null ? owner : this);
        if (target.hurt(source, (float) damage)) {
            if (target instanceof LivingEntity living) {
                doKnockback(living, source);
                doPostHurtEffects(living);
            }
            playSound(soundEvent, 1.0F, 1.2F / (random.nextFloat() * 0.2F + 0.9F));
            discard();
        } else {
            setDeltaMovement(getDeltaMovement().scale(-0.1));
            setYRot(getYRot() + 180.0F);
            yRotO += 180.0F;
        }
    }

    protected void doKnockback(LivingEntity entity, DamageSource source) {
        // Fixed at zero, so arrows never knock back here; Minecraft takes the strength from the
        // firing weapon's enchantments on the server.
        float strength = 0.0F;
        double knockback = Math.max(strength, 0.0F) * (1.0 - entity.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
        if (knockback > 0.0) {
            Vec3 push = getDeltaMovement().multiply(1.0, 0.0, 1.0).normalize().scale(knockback * 0.6);
            if (push.lengthSqr() > 0.0) entity.push(push.x, 0.1, push.z);
        }
    }

    protected void doPostHurtEffects(LivingEntity target) {
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        Vec3 offset = result.getLocation().subtract(position());
        setDeltaMovement(offset);
        Vec3 back = offset.normalize().scale(0.05);
        setPos(getX() + offset.x - back.x, getY() + offset.y - back.y, getZ() + offset.z - back.z);
        playSound(getHitGroundSoundEvent(), 1.0F, 1.2F / (random.nextFloat() * 0.2F + 0.9F));
        inGround = true;
        // The crit flag stays set after landing; Minecraft clears it here and resets the hit sound
        // to the default.
        shakeTime = 7;
    }

    protected SoundEvent getDefaultHitGroundSoundEvent() {
        return SoundEvents.ARROW_HIT;
    }

    protected final SoundEvent getHitGroundSoundEvent() {
        return soundEvent;
    }

    public void setSoundEvent(SoundEvent soundEvent) {
        this.soundEvent = soundEvent;
    }

    public void setBaseDamage(double baseDamage) {
        this.baseDamage = baseDamage;
    }

    public double getBaseDamage() {
        return baseDamage;
    }

    public void setBaseDamageFromMob(float velocity) {
        setBaseDamage(velocity * 2.0F + random.nextGaussian() * 0.25 + level().getDifficulty().getId() * 0.11F);
    }

    public boolean isCritArrow() {
        return critArrow;
    }

    public void setNoPhysics(boolean noPhysics) {
        this.noPhysics = noPhysics;
    }

    public boolean isNoPhysics() {
        return noPhysics;
    }

    public void setCritArrow(boolean critArrow) {
        this.critArrow = critArrow;
    }

    protected ItemStack getDefaultPickupItem() {
        return ItemStack.EMPTY;
    }

    protected ItemStack getPickupItem() {
        return pickupItemStack.copy();
    }

    public ItemStack getPickupItemStackOrigin() {
        return pickupItemStack;
    }

    @Nullable
    @Override
    public ItemStack getWeaponItem() {
        return firedFromWeapon;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Crit flag, shake time, sound and fired-from weapon are not saved, unlike Minecraft, so
        // they reset on reload.
        super.addAdditionalSaveData(tag);
        tag.putInt("life", life);
        tag.putBoolean("inGround", inGround);
        tag.putInt("pickup", pickup.ordinal());
        tag.putDouble("damage", baseDamage);
        tag.put("item", pickupItemStack.saveOptional(registryAccess()));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        life = tag.getInt("life");
        inGround = tag.getBoolean("inGround");
        pickup = Pickup.byOrdinal(tag.getInt("pickup"));
        if (tag.contains("damage")) baseDamage = tag.getDouble("damage");
        if (tag.contains("item")) pickupItemStack = ItemStack.parseOptional(registryAccess(), tag.getCompound("item"));
    }

    public enum Pickup {
        DISALLOWED,
        ALLOWED,
        CREATIVE_ONLY;

        public static Pickup byOrdinal(int ordinal) {
            if (ordinal < 0 || ordinal >= values().length) ordinal = 0;
            return values()[ordinal];
        }
    }
}
