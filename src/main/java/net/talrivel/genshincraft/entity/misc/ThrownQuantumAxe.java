package net.talrivel.genshincraft.entity.misc;

import net.talrivel.genshincraft.item.MiscItems;
import net.talrivel.genshincraft.item.tool.Tiers;
import net.talrivel.genshincraft.misc.Helper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * A thrown quantum axe, flying like a trident: the first entity it hits takes the axe's melee
 * damage with the axe's damage type, it sticks in blocks, and with Loyalty it flies back to its
 * owner once it has hit something. Picking it up gives the axe stack back.
 */
public class ThrownQuantumAxe extends AbstractArrow {
    private static final EntityType<ThrownQuantumAxe> Type = EntityType.Builder.<ThrownQuantumAxe>of(ThrownQuantumAxe::new, MobCategory.MISC)
            .sized(0.5f, 0.5f)
            .clientTrackingRange(4)
            .updateInterval(20)
            .build("thrown_quantum_axe");
    /**
     * Synced so clients fly the return themselves.
     */
    private static final EntityDataAccessor<Byte> LOYALTY = SynchedEntityData.defineId(ThrownQuantumAxe.class, EntityDataSerializers.BYTE);
    private boolean dealtDamage;

    public ThrownQuantumAxe(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    public ThrownQuantumAxe(Level level, LivingEntity owner, ItemStack stack) {
        super(Type, owner, level, stack, null);
        if (level instanceof ServerLevel serverLevel)
            entityData.set(LOYALTY, (byte) EnchantmentHelper.getTridentReturnToOwnerAcceleration(serverLevel, stack, this));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(LOYALTY, (byte) 0);
    }

    @Override
    public void tick() {
        // Lying in a block for more than 4 ticks counts as having hit, so a loyal axe comes back.
        if (inGroundTime > 4) dealtDamage = true;
        Entity owner = getOwner();
        int loyalty = entityData.get(LOYALTY);
        if (loyalty > 0 && (dealtDamage || isNoPhysics()) && owner != null) {
            if (!owner.isAlive() || owner.isSpectator()) {
                // Its owner cannot catch it, so it drops here when it could be picked up.
                if (!level().isClientSide && pickup == Pickup.ALLOWED) spawnAtLocation(getPickupItem(), 0.1f);
                discard();
            } else {
                // Flies through blocks toward the owner's eyes, faster with higher Loyalty.
                setNoPhysics(true);
                Vec3 vec = owner.getEyePosition().subtract(position());
                setPos(getX(), getY() + vec.y * 0.015 * loyalty, getZ());
                setDeltaMovement(getDeltaMovement().scale(0.95).add(vec.normalize().scale(0.05 * loyalty)));
            }
        }
        super.tick();
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        // Only the first hit deals damage.
        return !dealtDamage && super.canHitEntity(target);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity owner = getOwner();
        dealtDamage = true;
        // The axe's melee hit: 1 base, the tier bonus and the axe's own 5.
        result.getEntity().hurt(Helper.getSpecialDamage(getPickupItemStackOrigin(), damageSources().trident(this, owner == null ? this : owner)), 1 + Tiers.QUANTUM.getAttackDamageBonus() + 5);
        // Bounces off and drops.
        setDeltaMovement(getDeltaMovement().multiply(-0.01, -0.1, -0.01));
        playSound(SoundEvents.TRIDENT_HIT, 1, 1);
    }

    @Override
    protected @NotNull SoundEvent getDefaultHitGroundSoundEvent() {
        return SoundEvents.TRIDENT_HIT_GROUND;
    }

    @Override
    protected @NotNull ItemStack getDefaultPickupItem() {
        return new ItemStack(MiscItems.quantum_axe);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("DealtDamage", dealtDamage);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        dealtDamage = tag.getBoolean("DealtDamage");
        if (level() instanceof ServerLevel serverLevel)
            entityData.set(LOYALTY, (byte) EnchantmentHelper.getTridentReturnToOwnerAcceleration(serverLevel, getPickupItemStackOrigin(), this));
    }

    public static EntityType<ThrownQuantumAxe> getEntityType() {
        return Type;
    }
}
