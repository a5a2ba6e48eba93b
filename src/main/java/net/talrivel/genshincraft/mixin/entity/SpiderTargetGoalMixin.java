/*
 * Lets the spider's targeting goal skip its own conditions in dimension types listed in
 * BYPASS_SPAWN_RULES.
 */
package net.talrivel.genshincraft.mixin.entity;

import net.talrivel.genshincraft.dimension.GenshinDimensionTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net/minecraft/world/entity/monster/Spider$SpiderTargetGoal")
public class SpiderTargetGoalMixin extends NearestAttackableTargetGoal<LivingEntity> {
    public SpiderTargetGoalMixin(Mob mob, Class<LivingEntity> targetType, boolean mustSee) {
        super(mob, targetType, mustSee);
    }

    @Inject(method = "canUse", at = @At("HEAD"), cancellable = true)
    public void canUse(CallbackInfoReturnable<Boolean> cir) {
        // super.canUse() here is NearestAttackableTargetGoal's check, so only the spider-specific
        // part of the goal is skipped. On the client or in other dimensions, the original method
        // decides.
        if (!mob.level().isClientSide && GenshinDimensionTypes.BYPASS_SPAWN_RULES.contains(mob.level().dimensionTypeRegistration().getKey())) cir.setReturnValue(super.canUse());
    }
}
