/*
 * Player skill entity on a fixed timeline. The owner constructor places it, attach adds it to the
 * level, and each server tick then acts by tickCount while the client tick only starts the
 * animation. The owner is set only by that constructor; the type constructor leaves it null.
 * Nothing is written to saves.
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
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

/**
 * Wind spirit 1.5 blocks above the caster's feet. Until tick 17 it pulls what stands within 2.5
 * blocks towards itself; on tick 17 it deals 211% Anemo skill damage there and flings the targets
 * up and outward. It is gone after tick 20.
 */
public class AnemoButterfly extends Entity implements BypassEntity {
    /**
     * updateInterval(1) sends its position every tick; noSummon and noSave keep it out of the
     * summon command and out of saved chunks.
     */
    private static final EntityType<AnemoButterfly> Type = EntityType.Builder.<AnemoButterfly>of(AnemoButterfly::new, MobCategory.MISC).sized(0.5f, 0.5f).updateInterval(1).fireImmune().noSummon().noSave().build("anemo_butterfly");
    public final AnimationState animationState = new AnimationState();
    private ServerPlayer owner;

    public AnemoButterfly(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public AnemoButterfly(Level level, ServerPlayer owner) {
        this(Type, level);
        this.owner = owner;
        // Yaw is taken from the caster and pitch is zeroed.
        moveTo(owner.getX(), owner.getY() + 1.5, owner.getZ(), owner.getYRot(), 0);
    }

    /**
     * Adds the butterfly to the level at the place the constructor gave it.
     */
    public void attach() {
        level().addFreshEntity(this);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            animationState.startIfStopped(tickCount);
            return;
        }
        if (tickCount > 20) {
            discard();
            return;
        }
        if (tickCount > 17) return;
        // The 0.5-block hitbox grows 2.5 sideways and 1.5 vertically, so it reaches 2.75 blocks
        // from the centre horizontally. The owner and entities that are not ElementDamageAble are
        // skipped.
        var list = level().getEntities(this, getBoundingBox().inflate(2.5, 1.5, 2.5), e -> e != owner && e instanceof ElementDamageAble);
        for (var e : list) {
            var d = position().subtract(e.position());
            // Velocity is 20% of the offset towards the butterfly, so a target 2 blocks off moves
            // 0.4 per tick and the pull weakens as it closes.
            if (tickCount < 17) e.setDeltaMovement(d.scale(0.2));
            else {
                e.hurt(new SkillDamageSource(owner, GenshinItems.astable_anemohypostasis_creation_6308.get()), owner.getAttackDamage(e) * 2.11f);
                // Horizontal push of 0.6 along the direction away from the butterfly, plus 0.8
                // straight up.
                e.setDeltaMovement(d.normalize().multiply(-0.6, 0, -0.6).add(0, 0.8, 0));
            }
        }
        // Particles appear only when something was in range on the burst tick.
        if (tickCount == 17 && !list.isEmpty()) ElementalParticle.summon(owner, Element.Type.Anemo, position(), 4);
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

    public static EntityType<AnemoButterfly> getEntityType() {
        return Type;
    }
}
