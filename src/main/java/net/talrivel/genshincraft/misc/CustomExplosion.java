package net.talrivel.genshincraft.misc;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundExplodePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import org.jetbrains.annotations.Nullable;

/**
 * A server explosion that deals a fixed damage to every entity it reaches instead of vanilla's
 * distance-based amount. A SpecialDamageSource with knockback off also removes the push.
 */
public class CustomExplosion extends Explosion {
    private CustomExplosion(ServerLevel level, @Nullable Entity source, DamageSource damageSource, Calculator calculator, double x, double y, double z, float radius, boolean fire, BlockInteraction interaction, ParticleOptions small, ParticleOptions large, Holder<SoundEvent> sound) {
        super(level, source, damageSource, calculator, x, y, z, radius, fire, interaction, small, large, sound);
    }

    /**
     * With vanilla's explosion particles and sound.
     */
    public static CustomExplosion explode(ServerLevel level, @Nullable Entity source, DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator, double x, double y, double z, float radius, boolean fire, BlockInteraction interaction, float damage, @Nullable Callback callback) {
        return explode(level, source, damageSource, calculator, x, y, z, radius, fire, interaction, damage, ParticleTypes.EXPLOSION, ParticleTypes.EXPLOSION_EMITTER, SoundEvents.GENERIC_EXPLODE, callback);
    }

    /**
     * A null calculator uses the default rules for blocks, entities and knockback; a null callback
     * is EMPTY. Building the explosion directly skips the level's broadcast, so players within 64
     * blocks get the packet here, each with its own knockback.
     */
    public static CustomExplosion explode(ServerLevel level, @Nullable Entity source, DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator, double x, double y, double z, float radius, boolean fire, BlockInteraction interaction, float damage, ParticleOptions small, ParticleOptions large, Holder<SoundEvent> sound, @Nullable Callback callback) {
        boolean knockback = !(damageSource instanceof SpecialDamageSource special) || special.knockback;
        var explosion = new CustomExplosion(level, source, damageSource, new Calculator(calculator == null ? new ExplosionDamageCalculator() : calculator, damage, knockback, callback == null ? Callback.EMPTY : callback), x, y, z, radius, fire, interaction, small, large, sound);
        explosion.explode();
        explosion.finalizeExplosion(false);
        if (!explosion.interactsWithBlocks()) explosion.clearToBlow();
        for (ServerPlayer player : level.players())
            if (player.distanceToSqr(x, y, z) < 64d * 64d)
                player.connection.send(new ClientboundExplodePacket(x, y, z, radius, explosion.getToBlow(), explosion.getHitPlayers().get(player), interaction, small, large, sound));
        return explosion;
    }

    /**
     * Told about each entity the explosion is about to damage, with the damage it deals.
     */
    @FunctionalInterface
    public interface Callback {
        Callback EMPTY = (entity, damage) -> {};

        void onHit(Entity entity, float damage);
    }

    /**
     * Keeps the given rules for blocks and which entities are hit, but replaces the damage amount.
     */
    private static final class Calculator extends ExplosionDamageCalculator {
        private final ExplosionDamageCalculator parent;
        private final float damage;
        private final boolean knockback;
        private final Callback callback;

        private Calculator(ExplosionDamageCalculator parent, float damage, boolean knockback, Callback callback) {
            this.parent = parent;
            this.damage = damage;
            this.knockback = knockback;
            this.callback = callback;
        }

        @Override
        public Optional<Float> getBlockExplosionResistance(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, FluidState fluid) {
            return parent.getBlockExplosionResistance(explosion, level, pos, state, fluid);
        }

        @Override
        public boolean shouldBlockExplode(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, float power) {
            return parent.shouldBlockExplode(explosion, level, pos, state, power);
        }

        @Override
        public boolean shouldDamageEntity(Explosion explosion, Entity entity) {
            return parent.shouldDamageEntity(explosion, entity);
        }

        @Override
        public float getKnockbackMultiplier(Entity entity) {
            return knockback ? parent.getKnockbackMultiplier(entity) : 0;
        }

        @Override
        public float getEntityDamageAmount(Explosion explosion, Entity entity) {
            callback.onHit(entity, damage);
            return damage;
        }
    }
}
