// Stand-in for Minecraft's net.minecraft.world.level.Explosion (sphere of block and entity effects, plain computation).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final DamageSource damageSource;
    private final ExplosionDamageCalculator damageCalculator;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final boolean fire;
    private final BlockInteraction blockInteraction;
    private final ParticleOptions smallExplosionParticles;
    private final ParticleOptions largeExplosionParticles;
    private final Holder<SoundEvent> explosionSound;
    private final List<BlockPos> toBlow = new ArrayList<>();
    private final Map<Player, Vec3> hitPlayers = new HashMap<>();

    public Explosion(Level level, Entity source, DamageSource damageSource, ExplosionDamageCalculator damageCalculator,
                     double x, double y, double z, float radius, boolean fire, BlockInteraction blockInteraction,
                     ParticleOptions smallExplosionParticles, ParticleOptions largeExplosionParticles, Holder<SoundEvent> explosionSound) {
        this.level = level;
        this.source = source;
        this.damageSource = damageSource == null ? getDefaultDamageSource(level, source) : damageSource;
        // A null calculator always becomes the plain default here; Minecraft picks an entity-based
        // one when there is a source entity.
        this.damageCalculator = damageCalculator == null ? new ExplosionDamageCalculator() : damageCalculator;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.blockInteraction = blockInteraction;
        this.smallExplosionParticles = smallExplosionParticles;
        this.largeExplosionParticles = largeExplosionParticles;
        this.explosionSound = explosionSound;
    }

    public static DamageSource getDefaultDamageSource(Level level, Entity source) {
        return level.damageSources().explosion(source, source);
    }

    public void explode() {
        Vec3 center = center();
        if (interactsWithBlocks()) {
            int r = (int) Math.ceil(radius);
            for (int dx = -r; dx <= r; dx++) {
                for (int dy = -r; dy <= r; dy++) {
                    for (int dz = -r; dz <= r; dz++) {
                        double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
                        if (d > radius) continue;
                        BlockPos pos = BlockPos.containing(x + dx, y + dy, z + dz);
                        BlockState state = level.getBlockState(pos);
                        if (state.isAir() || toBlow.contains(pos)) continue;
                        // Power falls off linearly per block, with no rays or randomness;
                        // Minecraft casts rays whose random power each block along them spends.
                        float power = radius * (1.0F - (float) (d / radius)) * 1.3F;
                        Optional<Float> resistance = damageCalculator.getBlockExplosionResistance(this, level, pos, state, state.getFluidState());
                        if (resistance.isPresent()) power -= (resistance.get() + 0.3F) * 0.3F;
                        if (power > 0.0F && damageCalculator.shouldBlockExplode(this, level, pos, state, power)) toBlow.add(pos);
                    }
                }
            }
        }
        double reach = radius * 2.0;
        AABB area = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        for (Entity entity : level.getEntities(source, area, e -> true)) {
            double dist = Math.sqrt(entity.distanceToSqr(center)) / reach;
            if (dist > 1.0) continue;
            if (damageCalculator.shouldDamageEntity(this, entity)) entity.hurt(damageSource, damageCalculator.getEntityDamageAmount(this, entity));
            // Knockback ignores exposure and knockback resistance, both of which Minecraft
            // applies.
            Vec3 knock = entity.position().subtract(center).normalize().scale((1.0 - dist) * damageCalculator.getKnockbackMultiplier(entity));
            entity.setDeltaMovement(entity.getDeltaMovement().add(knock));
            // Minecraft also leaves out creative players who are flying.
            if (entity instanceof Player player && !player.isSpectator()) hitPlayers.put(player, knock);
        }
    }

    public void finalizeExplosion(boolean spawnParticles) {
        // Only removes blocks: there is no sound, particles, fire or TRIGGER_BLOCK effect, and
        // spawnParticles is ignored, unlike Minecraft.
        if (blockInteraction != BlockInteraction.DESTROY && blockInteraction != BlockInteraction.DESTROY_WITH_DECAY) return;
        for (BlockPos pos : toBlow) {
            boolean drop = blockInteraction == BlockInteraction.DESTROY || level.random.nextFloat() < 1.0F / radius;
            level.destroyBlock(pos, drop);
        }
    }

    public boolean interactsWithBlocks() {
        return blockInteraction != BlockInteraction.KEEP;
    }

    public void clearToBlow() {
        toBlow.clear();
    }

    public List<BlockPos> getToBlow() {
        return toBlow;
    }

    public Map<Player, Vec3> getHitPlayers() {
        return hitPlayers;
    }

    public BlockInteraction getBlockInteraction() {
        return blockInteraction;
    }

    public ParticleOptions getSmallExplosionParticles() {
        return smallExplosionParticles;
    }

    public ParticleOptions getLargeExplosionParticles() {
        return largeExplosionParticles;
    }

    public Holder<SoundEvent> getExplosionSound() {
        return explosionSound;
    }

    public Vec3 center() {
        return new Vec3(x, y, z);
    }

    public float radius() {
        return radius;
    }

    public enum BlockInteraction {
        KEEP,
        DESTROY,
        DESTROY_WITH_DECAY,
        TRIGGER_BLOCK
    }
}
