/*
 * Changes arrow combat. Elemental infusion on the arrow's pickup stack turns the damage source
 * into an elemental one. The shooter's attack damage and a flat 16 are added to the hit damage.
 * Arrows that aren't a player's get extra knockback in one dimension. A synced flag lets an arrow
 * keep its speed in water. bypassWater sets that flag, and defineSynchedData must register it
 * before any get or set.
 */
package net.talrivel.genshincraft.mixin.entity;

import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.talrivel.genshincraft.data.ElementalInfusionContent;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.dimension.GenshinDimensionTypes;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.interfaces.IArrow;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.Slice;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractArrow.class)
public abstract class AbstractArrowMixin extends Projectile implements IArrow {
    @Shadow private double baseDamage;
    @Shadow private ItemStack pickupItemStack;

    /**
     * Synced boolean, so client and server compute the same water slowdown for the arrow; it
     * defaults to false.
     */
    @Unique
    private static final EntityDataAccessor<Boolean> BypassWater = SynchedEntityData.defineId(AbstractArrowMixin.class, EntityDataSerializers.BOOLEAN);

    protected AbstractArrowMixin(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Inject(method = "defineSynchedData", at = @At("RETURN"))
    private void ind(SynchedEntityData.Builder builder, CallbackInfo ci) {
        builder.define(BypassWater, false);
    }

    @WrapOperation(method = "onHitEntity", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/damagesource/DamageSources;arrow(Lnet/minecraft/world/entity/projectile/AbstractArrow;Lnet/minecraft/world/entity/Entity;)Lnet/minecraft/world/damagesource/DamageSource;"))
    private DamageSource onHitEntity(DamageSources instance, AbstractArrow abstractArrow, Entity entity, Operation<DamageSource> original) {
        // The infusion is read from the stack picked up from this arrow. Arrows without the
        // component keep the plain source from the original call.
        ElementalInfusionContent content = pickupItemStack.get(GenshinComponents.ELEMENTAL_INFUSION);
        if (content != null) return new ElementDamageSource(original.call(instance, abstractArrow, entity), Element.fromType(content.type, 1, Element.getDelta(1)));
        return original.call(instance, abstractArrow, entity);
    }

    @WrapOperation(method = "onHitEntity", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean hurt(Entity instance, DamageSource damageSource, float f, Operation<Boolean> original) {
        // Only a living owner has attributes. Ownerless arrows, or arrows whose owner isn't a
        // LivingEntity, hit with the unchanged amount.
        if (getOwner() instanceof LivingEntity livingEntity) {
            f += (float) livingEntity.getAttributeValue(Attributes.ATTACK_DAMAGE);
        }
        return original.call(instance, damageSource, f);
    }

    /**
     * Replaces every read of baseDamage inside onHitEntity. The stored field is left alone, so a
     * base of 2 is read as 18 only while the hit is computed.
     */
    @Redirect(method = "onHitEntity", at = @At(value = "FIELD", target = "Lnet/minecraft/world/entity/projectile/AbstractArrow;baseDamage:D", opcode = Opcodes.GETFIELD))
    private double setDamage(AbstractArrow instance) {
        return baseDamage + 16;
    }

    @ModifyExpressionValue(method = "doKnockback", at = @At("MIXINEXTRAS:EXPRESSION"), slice = @Slice(to = @At(value = "MIXINEXTRAS:EXPRESSION", ordinal = 1)))
    @Expression("0.0")
    private float setKnockback(float original) {
        // Player-owned arrows are checked first, so they never get the bonus, even in the broken
        // world dimension.
        if (getOwner() instanceof Player) return original;
        // Other arrows in the BROKEN_WORLD dimension type get 3 added to that constant; everywhere
        // else the value is unchanged.
        if (level().dimensionTypeRegistration().getKey() == GenshinDimensionTypes.BROKEN_WORLD) return original + 3;
        return original;
    }

    @ModifyReturnValue(method = "getWaterInertia", at = @At("RETURN"))
    private float getWaterInertia(float original) {
        // An inertia of 0.99 keeps 99% of velocity each tick in water. Nothing shown here clears
        // the flag once set.
        if (entityData.get(BypassWater)) return 0.99f;
        return original;
    }

    @Override
    public void bypassWater() {
        entityData.set(BypassWater, true);
    }
}
