/*
 * Keeps a ring on the caster each server tick. On its 30-tick beat it damages nearby
 * ElementDamageAble targets, spawns a small amount of energy when any were hit, and heals the
 * owner. The ring discards itself at its age limit or when the owner is no longer alive. animate
 * is left entirely to the client side.
 */
package net.talrivel.genshincraft.entity.skill;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.SkillDamageSource;
import net.talrivel.genshincraft.entity.misc.ElementalParticle;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.item.GenshinItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

/**
 * Ring that follows the caster for 240 ticks. Every 30 ticks it deals 75% Electro skill damage
 * within 5 blocks and heals the caster by 3% of their max health. animate is the renderer's own
 * state.
 */
public class SanctifyingRingEntity extends Entity implements BypassEntity {
    private static final EntityType<SanctifyingRingEntity> Type = EntityType.Builder.<SanctifyingRingEntity>of(SanctifyingRingEntity::new, MobCategory.MISC).sized(1f, 0.5f).updateInterval(1).fireImmune().noSummon().noSave().build("sanctifying_ring");
    /**
     * Server code never reads or writes this field.
     */
    public boolean animate;
    private ServerPlayer owner;

    public SanctifyingRingEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public SanctifyingRingEntity(Level level, ServerPlayer owner) {
        this(Type, level);
        this.owner = owner;
        setPos(owner.position());
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        // Beats fall on ages 30, 60, ..., 240, eight in all.
        if (tickCount > 240 || !owner.isAlive()) {
            discard();
            return;
        }
        setPos(owner.position());
        // The ticks the renderer's ring bursts on.
        if (tickCount % 30 != 0) return;
        // The 1 x 0.5 box grows to 11 x 2.5 x 11.
        var list = level().getEntities(this, getBoundingBox().inflate(5, 1, 5), e -> e != owner && e instanceof ElementDamageAble);
        for (var e : list) e.hurt(new SkillDamageSource(owner, GenshinItems.sanctifying_ring.get()), owner.getAttackDamage(e) * 0.75f);
        if (!list.isEmpty()) ElementalParticle.summon(owner, Element.Type.Electro, position().add(0, 1, 0), 0.5F);
        // The heal happens on every beat, even when no one was hit. With 20 max health each beat
        // restores 0.6, or 4.8 over all eight.
        owner.heal(owner.getMaxHealth() * 0.03f);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    public static EntityType<SanctifyingRingEntity> getEntityType() {
        return Type;
    }
}
