/*
 * Keeps a fire ring snapped to its owner's position every server tick, pulsing damage at
 * ElementDamageAble targets in a box around it. The ring ends at its age limit or as soon as the
 * owner is no longer alive. renderTick supplies the renderer with a smooth angle built from the
 * same age.
 */
package net.talrivel.genshincraft.entity.skill;

import net.talrivel.genshincraft.element.SkillDamageSource;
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
 * Fire ring spinning around the caster for 200 ticks. Every 20 ticks it deals 112% Pyro skill
 * damage to everything within 3 blocks of them.
 */
public class PyronadoEntity extends Entity implements BypassEntity {
    private static final EntityType<PyronadoEntity> Type = EntityType.Builder.<PyronadoEntity>of(PyronadoEntity::new, MobCategory.MISC).sized(1f, 1f).updateInterval(1).fireImmune().noSummon().noSave().build("pyronado");
    private ServerPlayer owner;

    public PyronadoEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public PyronadoEntity(Level level, ServerPlayer owner) {
        this(Type, level);
        this.owner = owner;
        // Set here so the first tick starts at the owner's feet. tick repeats the same step every
        // tick after that.
        setPos(owner.position());
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        // A dead owner ends the ring at once.
        if (tickCount > 200 || !owner.isAlive()) {
            discard();
            return;
        }
        setPos(owner.position());
        // Pulses fall on ages 20, 40, ..., 200, ten in all, each at 1.12 times getAttackDamage.
        // The 1 x 1 box grows to 7 x 3 x 7.
        if (tickCount % 20 == 0)
            for (var e : level().getEntities(this, getBoundingBox().inflate(3, 1, 3), e -> e != owner && e instanceof ElementDamageAble))
                e.hurt(new SkillDamageSource(owner, GenshinItems.pyronado.get()), owner.getAttackDamage(e) * 1.12f);
    }

    /**
     * Age in ticks with the partial tick, wrapped to one turn; the renderer spins the model by it
     * in radians.
     */
    public float renderTick(float partialTicks) {
        // For example, age 7 with partial 0.5 gives 7.5 - 6.283 = 1.217. The modulo keeps the
        // float small as the age grows.
        return (tickCount + partialTicks) % (float) Math.TAU;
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

    public static EntityType<PyronadoEntity> getEntityType() {
        return Type;
    }
}
