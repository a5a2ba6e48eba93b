// Stand-in for Minecraft's net.minecraft.world.level.ExplosionDamageCalculator (per-explosion rules, plain defaults).
package net.minecraft.world.level;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class ExplosionDamageCalculator {
    public Optional<Float> getBlockExplosionResistance(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, FluidState fluid) {
        // Ignores fluid resistance, which Minecraft weighs against the block's.
        return state.isAir() && fluid.isEmpty() ? Optional.empty() : Optional.of(state.getBlock().getExplosionResistance());
    }

    public boolean shouldBlockExplode(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, float power) {
        return true;
    }

    public boolean shouldDamageEntity(Explosion explosion, Entity entity) {
        return true;
    }

    public float getKnockbackMultiplier(Entity entity) {
        return 1.0F;
    }

    public float getEntityDamageAmount(Explosion explosion, Entity entity) {
        double reach = explosion.radius() * 2.0;
        // Omits exposure; Minecraft returns ((e²+e)/2)·7·reach+1, e being falloff times exposure.
        double falloff = 1.0 - Math.sqrt(entity.distanceToSqr(explosion.center())) / reach;
        return falloff <= 0 ? 0.0F : (float) (falloff * falloff * reach * 3.5 + falloff * reach * 0.5 + 1.0);
    }
}
