/*
 * Arrow whose damage and look come from the stack it was fired as. Both full constructors copy
 * that stack's COLLAPSE flag into synced data, and loading a save recomputes the flag from the
 * restored pickup stack. Clients read the flag through isCollapse. Every source from damageSources
 * is passed through the stack's special damage, so the stack decides the damage type of each hit.
 */
package net.talrivel.genshincraft.entity.misc;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.item.MiscItems;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.misc.SpecialDamageSources;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Arrow fired from a quantum arrow item. Its hits take their damage type from that item, and the
 * item's COLLAPSE state is kept in synced data so clients can draw it.
 */
public class QuantumArrowEntity extends AbstractArrow {
    /**
     * A 0.5 by 0.5 box with eye height 0.13, client tracking range 4 and position updates every 20
     * ticks.
     */
    private static final EntityType<QuantumArrowEntity> Type = EntityType.Builder.<QuantumArrowEntity>of(QuantumArrowEntity::new, MobCategory.MISC)
            .sized(0.5f, 0.5f)
            .eyeHeight(0.13f)
            .clientTrackingRange(4)
            .updateInterval(20)
            .build("quantum_arrow");
    /**
     * Boolean id registered on this class; it must be defined in defineSynchedData before
     * isCollapse or updateCollapse touch it.
     */
    private static final EntityDataAccessor<Boolean> COLLAPSE = SynchedEntityData.defineId(QuantumArrowEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Factory constructor: COLLAPSE stays false until saved data is read.
     */
    public QuantumArrowEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    public QuantumArrowEntity(Level level, LivingEntity shooter, ItemStack stack, @Nullable ItemStack firedFromWeapon) {
        super(Type, shooter, level, stack, firedFromWeapon);
        // Runs after super, once the pickup stack is set; a stack without the COLLAPSE component
        // gives false.
        updateCollapse();
    }

    public QuantumArrowEntity(Level level, double x, double y, double z, ItemStack stack, @Nullable ItemStack firedFromWeapon) {
        super(Type, x, y, z, level, stack, firedFromWeapon);
        updateCollapse();
    }

    private void updateCollapse() {
        entityData.set(COLLAPSE, getPickupItemStackOrigin().getOrDefault(GenshinComponents.COLLAPSE, false));
    }

    public boolean isCollapse() {
        return entityData.get(COLLAPSE);
    }

    /**
     * Adds the COLLAPSE entry with default false after the parent's entries.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(COLLAPSE, false);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // The state is not saved on its own; it is read back from the saved pickup stack.
        updateCollapse();
    }

    @Override
    public @NotNull DamageSources damageSources() {
        // Built on each call; every source goes through the arrow item's special attack.
        return new SpecialDamageSources(level().registryAccess()) {
            @Override
            protected DamageSource source(DamageSource source) {
                // Reads the pickup stack at call time, so the stack held then decides how each
                // source is changed.
                return Helper.getSpecialDamage(getPickupItemStackOrigin(), source);
            }
        };
    }

    @Override
    protected @NotNull ItemStack getDefaultPickupItem() {
        // A fresh quantum arrow stack, used as the default pickup item.
        return new ItemStack(MiscItems.quantum_arrow);
    }

    /**
     * The type built above, used when the arrow's entity type is needed outside this class.
     */
    public static EntityType<QuantumArrowEntity> getEntityType() {
        return Type;
    }
}
