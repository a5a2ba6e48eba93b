/*
 * Pyro fireball whose impact logic runs only on the server. The parent onHit dispatches entity
 * hits to onHitEntity, so direct damage based on the owner's attack attribute lands before the
 * explosion is built. The explosion is then created by hand, applied, and sent as a packet to each
 * player within 64 blocks, after which the fireball is discarded.
 */
package net.talrivel.genshincraft.entity.misc;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.misc.DamageTypes;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundExplodePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Fireball;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Fireball that deals attack-based damage on impact and then a Pyro explosion of radius 3 that
 * also starts fires when mob griefing is on.
 */
public class MagicFireball extends Fireball {
    private static final EntityType<MagicFireball> TYPE = EntityType.Builder.<MagicFireball>of(MagicFireball::new, MobCategory.MISC)
            .noSummon()
            .sized(1, 1)
            .clientTrackingRange(4)
            .updateInterval(10)
            .build("magic_fireball");

    public MagicFireball(EntityType<? extends MagicFireball> type, Level level) {
        super(type, level);
    }

    /**
     * vec goes both to the parent constructor and into the initial velocity.
     */
    public MagicFireball(Level level, LivingEntity owner, Vec3 vec) {
        super(TYPE, owner, vec, level);
        setDeltaMovement(vec);
    }

    @Override
    public void onHit(HitResult result) {
        super.onHit(result);
        if (!level().isClientSide) {
            // Mob griefing decides both fire and block breaking below.
            boolean mobGriefing = level().getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING);
            // Damage uses a non-critical Pyro source of the magic fireball damage type, attributed
            // to the owner; the radius is 3.
            @SuppressWarnings("resource")
            Explosion explosion = new Explosion(
                    level(),
                    getOwner(),
                    new ElementDamageSource(damageSources().damageTypes.getHolderOrThrow(DamageTypes.MagicFireball), this, getOwner(),
                            Element.fromType(Element.Type.Pyro, 1)
                    ).setCritical(false),
                    null,
                    getX(),
                    getY(),
                    getZ(),
                    3,
                    mobGriefing,
                    mobGriefing ? getDestroyType() : Explosion.BlockInteraction.KEEP,
                    ParticleTypes.EXPLOSION,
                    ParticleTypes.EXPLOSION_EMITTER,
                    SoundEvents.GENERIC_EXPLODE
            );
            // explode applies damage and collects the blocks to break; finalizeExplosion(true)
            // then breaks them and plays the effects.
            explosion.explode();
            explosion.finalizeExplosion(true);
            // With KEEP, the block list is emptied so the packets below carry no broken blocks.
            if (!explosion.interactsWithBlocks()) {
                explosion.clearToBlow();
            }
            // Each player within 64 blocks (squared distance under 4096) receives its own
            // explosion packet; the knockback value comes from the hit-players map, so it is
            // present only for players the explosion pushed.
            for (ServerPlayer player : ((ServerLevel) level()).players())
                if (player.distanceToSqr(position()) < 64d * 64d)
                    player.connection.send(new ClientboundExplodePacket(
                            getX(),
                            getY(),
                            getZ(),
                            3,
                            explosion.getToBlow(),
                            explosion.getHitPlayers().get(player),
                            explosion.getBlockInteraction(),
                            explosion.getSmallExplosionParticles(),
                            explosion.getLargeExplosionParticles(),
                            explosion.getExplosionSound()
                    ));
            // The fireball ends after its first impact.
            discard();
        }
    }

    /**
     * Used only when mob griefing is on; the drop-decay rule chooses between DESTROY_WITH_DECAY
     * and DESTROY.
     */
    private Explosion.BlockInteraction getDestroyType() {
        return level().getGameRules().getBoolean(GameRules.RULE_MOB_EXPLOSION_DROP_DECAY) ?
                Explosion.BlockInteraction.DESTROY_WITH_DECAY :
                Explosion.BlockInteraction.DESTROY;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (level() instanceof ServerLevel level) {
            Entity entity = result.getEntity();
            Entity owner = getOwner();
            DamageSource damageSource = damageSources().fireball(this, owner);
            // Damage is the owner's attack damage when the owner is a living entity, and a flat
            // 128 otherwise, including when there is no owner.
            entity.hurt(damageSource, owner instanceof LivingEntity l ? (float) l.getAttributeValue(Attributes.ATTACK_DAMAGE) : 128);
            // Runs enchantment post-attack effects for the target with this damage source.
            EnchantmentHelper.doPostAttackEffects(level, entity, damageSource);
        }
    }

    public static EntityType<MagicFireball> getEntityType() {
        return TYPE;
    }
}
