/*
 * Moves a small server-side orb in a straight line each tick and damages the first eligible entity
 * it overlaps. The caster is kept from construction, so the damage source, the damage amount and
 * the particle all come from that player; the client only draws the position it is sent.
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
 * Lightning orb fired from the caster's eyes along their look at 0.8 blocks a tick. The first
 * target it touches takes 80% Electro skill damage; it is gone then, in a solid block, or after 40
 * ticks.
 */
public class VioletArcBall extends Entity implements BypassEntity {
    /**
     * It is 0.5 blocks wide, its position is sent every tick, and it is never written to disk, so
     * the save hooks below stay empty.
     */
    private static final EntityType<VioletArcBall> Type = EntityType.Builder.<VioletArcBall>of(VioletArcBall::new, MobCategory.MISC).sized(0.5f, 0.5f).updateInterval(1).fireImmune().noSummon().noSave().build("violet_arc");
    /**
     * Set only by the second constructor; the type's factory constructor leaves it null.
     */
    private ServerPlayer owner;

    public VioletArcBall(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public VioletArcBall(Level level, ServerPlayer owner) {
        this(Type, level);
        this.owner = owner;
        // Lowered by its own eye height, where the renderer draws it.
        setPos(owner.getEyePosition().subtract(0, getEyeHeight(), 0));
        setDeltaMovement(owner.getForward().scale(0.8));
    }

    @Override
    public void tick() {
        super.tick();
        // All movement, hits and removal happen on the server.
        if (level().isClientSide) return;
        // The block test runs before each move, so the orb is removed on the tick after it enters
        // a solid block; 40 ticks at 0.8 a tick caps the range near 32 blocks.
        if (tickCount > 40 || level().getBlockState(blockPosition()).blocksMotion()) {
            discard();
            return;
        }
        // Position is set directly, with no gravity, drag or collision, so the speed stays
        // constant.
        setPos(position().add(getDeltaMovement()));
        // Growing the box by 0.3 on each side turns the 0.5 orb into a 1.1 block search area; the
        // caster is left out.
        var list = level().getEntities(this, getBoundingBox().inflate(0.3), e -> e != owner && e instanceof ElementDamageAble);
        if (!list.isEmpty()) {
            var e = list.get(0);
            // Damage is the caster's attack damage against this target times 0.8, so 10 becomes 8.
            e.hurt(new SkillDamageSource(owner, GenshinItems.violet_arc.get()), owner.getAttackDamage(e) * 0.8f);
            ElementalParticle.summon(owner, Element.Type.Electro, e.position(), 0.5F);
            discard();
        }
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

    public static EntityType<VioletArcBall> getEntityType() {
        return Type;
    }
}
