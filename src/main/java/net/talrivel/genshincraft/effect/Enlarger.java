/*
 * Neutral effect, colour 0xD3EB89, that registers nine attribute modifier templates, all under one
 * shared id. Ids only need to be unique within an attribute, so reusing one id across different
 * attributes does not collide. Vanilla MobEffect scales each template amount by (amplifier + 1)
 * when it applies the effect.
 */
package net.talrivel.genshincraft.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class Enlarger extends GenshinEffect {
    Enlarger() {
        super(MobEffectCategory.NEUTRAL, 0xD3EB89);
        // Flat +4 scale at amplifier 0 turns the default 1.0 into 5.0. The step-height boost below
        // lets the larger body climb blocks.
        addAttributeModifier(Attributes.SCALE, ResourceLocation.fromNamespaceAndPath("genshincraft", "effect.enlarger"), 4D, AttributeModifier.Operation.ADD_VALUE);
        addAttributeModifier(Attributes.STEP_HEIGHT, ResourceLocation.fromNamespaceAndPath("genshincraft", "effect.enlarger"), 5D, AttributeModifier.Operation.ADD_VALUE);
        // ADD_MULTIPLIED_BASE 2 triples the base reach: an entity range of 3 becomes 9, and a
        // block range of 4.5 becomes 13.5.
        addAttributeModifier(Attributes.ENTITY_INTERACTION_RANGE, ResourceLocation.fromNamespaceAndPath("genshincraft", "effect.enlarger"), 2D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        addAttributeModifier(Attributes.BLOCK_INTERACTION_RANGE, ResourceLocation.fromNamespaceAndPath("genshincraft", "effect.enlarger"), 2D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.fromNamespaceAndPath("genshincraft", "effect.enlarger"), 0.1D, AttributeModifier.Operation.ADD_VALUE);
        // ADD_MULTIPLIED_TOTAL 3 multiplies the final value by 4 after the flat and base stages,
        // and jump strength below does the same.
        addAttributeModifier(Attributes.ATTACK_DAMAGE, ResourceLocation.fromNamespaceAndPath("genshincraft", "effect.enlarger"), 3D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        addAttributeModifier(Attributes.ATTACK_KNOCKBACK, ResourceLocation.fromNamespaceAndPath("genshincraft", "effect.enlarger"), 4D, AttributeModifier.Operation.ADD_VALUE);
        addAttributeModifier(Attributes.JUMP_STRENGTH, ResourceLocation.fromNamespaceAndPath("genshincraft", "effect.enlarger"), 3D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        // Safe fall distance is also multiplied by 4, so a base of 3 becomes 12 and the larger
        // jumps do not cause fall damage.
        addAttributeModifier(Attributes.SAFE_FALL_DISTANCE, ResourceLocation.fromNamespaceAndPath("genshincraft", "effect.enlarger"), 4D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }
}
