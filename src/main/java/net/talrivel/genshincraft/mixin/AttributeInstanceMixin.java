/*
 * Scales attribute base values before the rest of the attribute calculation uses them. Max health
 * base is multiplied by 32.4 and attack damage base by 24, and every other attribute passes
 * through unchanged. The lookup table is keyed by the instance's own attribute holder, so the
 * change reaches every entity that carries these attributes.
 */
package net.talrivel.genshincraft.mixin;

import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import it.unimi.dsi.fastutil.doubles.Double2DoubleFunction;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(AttributeInstance.class)
public class AttributeInstanceMixin {
	@Unique
	private static final Map<Holder<Attribute>, Double2DoubleFunction> map = Map.of(
			Attributes.MAX_HEALTH, value -> value * 32.4, Attributes.ATTACK_DAMAGE, value -> value * 24);
	@Shadow
	@Final
	private Holder<Attribute> attribute;

	@ModifyExpressionValue(method = "calculateValue", at = @At("MIXINEXTRAS:EXPRESSION"))
	@Definition(id = "getBaseValue", method = "Lnet/minecraft/world/entity/ai/attributes/AttributeInstance;getBaseValue()D")
	@Expression("? = @(?.getBaseValue())")
	private double mapBase(double value) {
		// A base max health of 20 becomes 648. Attributes missing from the map fall back to the
		// identity function.
		return map.getOrDefault(this.attribute, Double2DoubleFunction.identity()).applyAsDouble(value);
	}
}
