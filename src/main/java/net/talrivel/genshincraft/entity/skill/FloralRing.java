/*
 * Moves a thrown ring by hand each server tick, first along a fixed velocity and then homing back
 * toward the caster's eyes. It hurts ElementDamageAble entities near it, using a per-target
 * CooldownManager to space repeat hits. A hit flag makes sure only the first target of a throw
 * spawns energy. The owner constructor adds the ring to the level itself.
 */
package net.talrivel.genshincraft.entity.skill;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.SkillDamageSource;
import net.talrivel.genshincraft.entity.misc.ElementalParticle;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.misc.CooldownManager;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

/**
 * Boomerang the constructor throws from the caster's eyes along their look. It flies out for 10
 * ticks, then back to the caster, and is gone on reaching them or after 60 ticks. It deals 151%
 * Dendro skill damage to what it passes, at most once every 10 ticks per target.
 */
public class FloralRing extends Entity implements BypassEntity {
    private static final EntityType<FloralRing> Type = EntityType.Builder.<FloralRing>of(FloralRing::new, MobCategory.MISC).sized(1f, 0.25f).updateInterval(1).fireImmune().noSummon().noSave().build("floral_ring");
    /**
     * Holds the per-target hit delay. It is filled after each hit and advanced once at the end of
     * every server tick.
     */
    private final CooldownManager cooldown = new CooldownManager();
    private ServerPlayer owner;
    /**
     * False until the first hit of this throw, then true for the rest of its life.
     */
    private boolean hit;

    public FloralRing(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The owner constructor already calls addFreshEntity, so spawning code that uses it should not
     * add the ring a second time.
     */
    public FloralRing(ServerPlayer owner) {
        this(Type, owner.level());
        this.owner = owner;
        setPos(owner.getEyePosition());
        setYRot(owner.getYRot());
        // getForward includes pitch, so the outward flight follows the full look direction at 0.8
        // blocks a tick. Over the 10 outward ticks that is about 8 blocks.
        setDeltaMovement(owner.getForward().scale(0.8));
        level().addFreshEntity(this);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        // The vector runs from the ring to the caster's eyes and is measured before this tick's
        // move.
        var back = owner.getEyePosition().subtract(position());
        // After age 10 the ring is removed once it is within 1 block of the eyes (squared length
        // under 1), and in any case after age 60. Because this check comes first, the vector that
        // gets normalized below is always at least 1 long.
        if (tickCount > 60 || tickCount > 10 && back.lengthSqr() < 1) {
            discard();
            return;
        }
        if (tickCount > 10) setDeltaMovement(back.normalize().scale(0.8));
        // setPos moves the ring without block collision, so it passes through terrain.
        setPos(position().add(getDeltaMovement()));
        // The ring's box grown by 0.5 is searched, and targets still on cooldown are filtered out
        // before anything is hit.
        for (var e : level().getEntities(this, getBoundingBox().inflate(0.5), e -> e != owner && e instanceof ElementDamageAble && cooldown.canHurt(e))) {
            e.hurt(new SkillDamageSource(owner, GenshinItems.floral_brush.get()), owner.getAttackDamage(e) * 1.51f);
            cooldown.set(e, 10);
            // Energy comes once per throw, from the first target hit.
            if (!hit) ElementalParticle.summon(owner, Element.Type.Dendro, e.position(), 3.5F);
            hit = true;
        }
        cooldown.tick();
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

    public static EntityType<FloralRing> getEntityType() {
        return Type;
    }
}
