/*
 * Neutral effect that halves movement speed and wipes out knockback resistance. It applies its
 * modifiers directly instead of through templates, so the amplifier has no effect on strength. The
 * add, create and remove overrides all use the single static id, and that id is what removal
 * finds.
 */
package net.talrivel.genshincraft.effect;

import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class Entanglement extends GenshinEffect {
    private static final ResourceLocation id = ResourceLocation.fromNamespaceAndPath("genshincraft", "effect.entanglement");

    Entanglement() {
        super(MobEffectCategory.NEUTRAL, 0xADA9F6);
    }

    /**
     * Removes any modifier under this id before adding it again, so reapplying never tries to add
     * a duplicate id to the same attribute. The null checks skip entities that lack the attribute.
     */
    @Override
    public void addAttributeModifiers(AttributeMap attributes, int amplifier) {
        var movement_speed = attributes.getInstance(Attributes.MOVEMENT_SPEED);
        if (movement_speed != null) {
            movement_speed.removeModifier(id);
            // A total multiplier of -0.5 takes a speed of 0.1 to 0.05.
            movement_speed.addPermanentModifier(new AttributeModifier(id, -0.5D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }

        var knockback_resistance = attributes.getInstance(Attributes.KNOCKBACK_RESISTANCE);
        if (knockback_resistance != null) {
            knockback_resistance.removeModifier(id);
            // Multiplying by (1 + negative infinity) gives negative infinity, or NaN when the
            // value is 0. The knockback-resistance range then clamps either result to its lower
            // bound.
            knockback_resistance.addPermanentModifier(new AttributeModifier(id, Double.NEGATIVE_INFINITY, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }

    /**
     * Reports the same two modifiers that addAttributeModifiers applies, so anything listing this
     * effect's modifiers sees matching values. The amplifier is ignored here too.
     */
    @Override
    public void createModifiers(int amplifier, BiConsumer<Holder<Attribute>, AttributeModifier> consumer) {
        consumer.accept(Attributes.MOVEMENT_SPEED, new AttributeModifier(id, -0.5D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        consumer.accept(Attributes.KNOCKBACK_RESISTANCE, new AttributeModifier(id, Double.NEGATIVE_INFINITY, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }

    /**
     * Removes by id only, and an attribute the entity lacks is skipped.
     */
    @Override
    public void removeAttributeModifiers(AttributeMap attributes) {
        var movement_speed = attributes.getInstance(Attributes.MOVEMENT_SPEED);
        if (movement_speed != null) movement_speed.removeModifier(id);

        var knockback_resistance = attributes.getInstance(Attributes.KNOCKBACK_RESISTANCE);
        if (knockback_resistance != null) knockback_resistance.removeModifier(id);
    }
}
