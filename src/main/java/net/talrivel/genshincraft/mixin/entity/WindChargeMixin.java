/*
 * Replaces the burst of a wind charge with a custom Anemo explosion once setUpgrade has marked it
 * through IWindCharge; charges without the flag explode as usual. The upgraded burst uses a shared
 * damage calculator and takes its damage from the owner's attack damage, run through
 * Helper.calcSpecial. It wraps the explosion damage source in an ElementDamageSource.
 */
package net.talrivel.genshincraft.mixin.entity;

import java.util.Optional;
import java.util.function.Function;

import net.talrivel.genshincraft.element.Anemo;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.interfaces.IWindCharge;
import net.talrivel.genshincraft.misc.CustomExplosion;
import net.talrivel.genshincraft.misc.Helper;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.windcharge.AbstractWindCharge;
import net.minecraft.world.entity.projectile.windcharge.WindCharge;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.SimpleExplosionDamageCalculator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WindCharge.class)
public abstract class WindChargeMixin extends AbstractWindCharge implements IWindCharge {
    /**
     * Lets the explosion affect blocks and damage entities, and applies a knockback multiplier of
     * 1.22. The BLOCKS_WIND_CHARGE_EXPLOSIONS block tag is passed as the calculator's immune block
     * set.
     */
    @Unique
    private static final ExplosionDamageCalculator CALCULATOR = new SimpleExplosionDamageCalculator(true, true, Optional.of(1.22F), BuiltInRegistries.BLOCK.getTag(BlockTags.BLOCKS_WIND_CHARGE_EXPLOSIONS).map(Function.identity()));

    /**
     * Per-entity flag, set only through setUpgrade and never cleared in this class.
     */
    @Unique
    private boolean upgrade;

    public WindChargeMixin(EntityType<? extends AbstractWindCharge> type, Level level) {
        super(type, level);
    }

    @Inject(method = "explode", at = @At("HEAD"), cancellable = true)
    private void explode(CallbackInfo info) {
        if (upgrade) {
            Entity entity = getOwner();
            // An owner with attack damage 10 gives 42 before calcSpecial. An owner that is not
            // living, or is missing, falls back to 16, giving 67.2.
            float damage = Helper.calcSpecial((entity instanceof LivingEntity living ? (float) living.getAttributeValue(Attributes.ATTACK_DAMAGE) : 16.f) * 4.2f, 1, 1, 0, 0, 0, 0, ElementSource.as(entity));
            // The cast needs a server level, so this branch may only run on the server. Radius is
            // 3, no fire is placed, and blocks are triggered rather than destroyed.
            CustomExplosion.explode((ServerLevel) level(), entity, new ElementDamageSource(damageSources().explosion(this, entity), new Anemo()).stellar(), CALCULATOR, getX(), getY(), getZ(), 3, false, Explosion.BlockInteraction.TRIGGER_BLOCK, damage, ParticleTypes.GUST_EMITTER_SMALL, ParticleTypes.GUST_EMITTER_LARGE, SoundEvents.WIND_CHARGE_BURST, null);
            // Cancelling skips the normal explosion, so an upgraded charge bursts only once.
            info.cancel();
        }
    }

    @Override
    public void setUpgrade() {
        upgrade = true;
    }

    @Override
    public boolean isUpgraded() {
        return upgrade;
    }
}
