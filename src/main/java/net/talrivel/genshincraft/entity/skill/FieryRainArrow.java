/*
 * Drops a fixed shower of damage on a spot a short way in front of the caster. The owner
 * constructor places it once. Each server tick then ages it and, on the beat, hurts every
 * ElementDamageAble in a box that reaches from its height upward, skipping the owner. The shower
 * discards itself once its age passes 40.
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
import net.minecraft.world.phys.Vec3;

/**
 * Arrow shower centred 4 blocks ahead of the caster, 3 blocks each way. Every 10 ticks up to tick
 * 40 it deals 28% Pyro skill damage to what stands under it.
 */
public class FieryRainArrow extends Entity implements BypassEntity {
    /**
     * Because of noSave this entity is never written with the chunk, so it needs no save data.
     */
    private static final EntityType<FieryRainArrow> Type = EntityType.Builder.<FieryRainArrow>of(FieryRainArrow::new, MobCategory.MISC).sized(0.5f, 0.5f).updateInterval(1).fireImmune().noSummon().noSave().build("fiery_rain");
    private ServerPlayer owner;

    public FieryRainArrow(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public FieryRainArrow(Level level, ServerPlayer owner) {
        this(Type, level);
        this.owner = owner;
        // With pitch 0 the 4-block step is horizontal. The centre stays at the caster's foot
        // height even when they look up or down.
        setPos(owner.position().add(Vec3.directionFromRotation(0, owner.getYRot()).scale(4)));
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        // The shower is removed at age 41.
        if (tickCount > 40) {
            discard();
            return;
        }
        // Ages 1, 11, 21 and 31 hit, four pulses of 0.28 times getAttackDamage each. inflate(3, 0,
        // 3) widens the box to 6.5 blocks, and expandTowards(0, 3, 0) extends only its top. The
        // box therefore runs from the shower's own height to 3.5 blocks above it.
        if (tickCount % 10 == 1)
            for (var e : level().getEntities(this, getBoundingBox().inflate(3, 0, 3).expandTowards(0, 3, 0), e -> e != owner && e instanceof ElementDamageAble))
                e.hurt(new SkillDamageSource(owner, GenshinItems.fiery_rain.get()), owner.getAttackDamage(e) * 0.28f);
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

    public static EntityType<FieryRainArrow> getEntityType() {
        return Type;
    }
}
