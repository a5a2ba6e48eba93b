/*
 * Gives mobs a simple melee routine, driven from outside through meleeAttachTo, with a cooldown
 * counted down once per server AI step. It also stops sunlight burning in dimension types listed
 * in BYPASS_SPAWN_RULES.
 */
package net.talrivel.genshincraft.mixin.entity;

import net.talrivel.genshincraft.dimension.GenshinDimensionTypes;
import net.talrivel.genshincraft.interfaces.IMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public abstract class MobMixin extends LivingEntityMixin implements IMob {
    @Shadow protected abstract AABB getAttackBoundingBox();
    @Shadow protected PathNavigation navigation;
    @Shadow public abstract void setTarget(@Nullable LivingEntity target);
    @Shadow public abstract boolean doHurtTarget(Entity entity);
    @Shadow public abstract Sensing getSensing();
    @Shadow public abstract void lookAt(Entity entity, float yRot, float xRot);
    @Unique
    private int ticksUntilNextAttack;

    public MobMixin(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Inject(method = "serverAiStep", at = @At("RETURN"))
    private void serverAiStep(CallbackInfo ci) {
        // Decremented on every AI step with no floor; any value at or below zero means an attack
        // is ready.
        ticksUntilNextAttack--;
    }

    @Override
    public void meleeAttachTo(Entity entity) {
        // Clears the normal target so the mob's own targeting doesn't pull it away while this
        // routine steers it.
        setTarget(null);
        navigation.moveTo(entity, 1);
        lookAt(entity, 360, 30);
        // All three checks must pass: cooldown expired, attack box touching the entity's box grown
        // by 1 block on each side, and line of sight. Otherwise the call only moves and turns the
        // mob.
        if (ticksUntilNextAttack <= 0 && getAttackBoundingBox().intersects(entity.getBoundingBox().inflate(1.0)) && getSensing().hasLineOfSight(entity)) {
            // Resetting to 20 means the next hit can land no sooner than 20 AI steps later,
            // provided this is called each tick.
            ticksUntilNextAttack = 20;
            swing(getUsedItemHand());
            doHurtTarget(entity);
        }
    }

    @Inject(method = "isSunBurnTick", at = @At("HEAD"), cancellable = true)
    private void isSunBurnTick(CallbackInfoReturnable<Boolean> cir) {
        // Only on the server and only in BYPASS_SPAWN_RULES dimension types is the result forced
        // to false; client calls and other dimensions fall through to the original check.
        if (!level().isClientSide && GenshinDimensionTypes.BYPASS_SPAWN_RULES.contains(level().dimensionTypeRegistration().getKey())) cir.setReturnValue(false);
    }
}
