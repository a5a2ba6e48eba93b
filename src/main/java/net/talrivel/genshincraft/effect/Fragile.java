/*
 * Harmful effect that lowers the custom DEFENSE attribute by 30% of its total. It uses the same
 * direct add, create and remove pattern as Entanglement, with one static id, and ignores the
 * amplifier.
 */
package net.talrivel.genshincraft.effect;

import java.util.function.BiConsumer;

import net.talrivel.genshincraft.attribute.GenshinAttributes;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class Fragile extends GenshinEffect {
    private static final ResourceLocation id = ResourceLocation.fromNamespaceAndPath("genshincraft", "effect.fragile");

    Fragile() {
        super(MobEffectCategory.HARMFUL, 0x8CBFFD);
    }

    /**
     * Removing the modifier before adding it keeps a single copy when the effect is reapplied.
     * Entities without DEFENSE are left untouched.
     */
    @Override
    public void addAttributeModifiers(AttributeMap attributes, int amplifier) {
        var defense = attributes.getInstance(GenshinAttributes.DEFENSE);
        if (defense != null) {
            defense.removeModifier(id);
            // -0.3 on the total: a defense of 100 becomes 70 at any amplifier.
            defense.addPermanentModifier(new AttributeModifier(id, -0.3D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }

    /**
     * Mirrors the modifier applied above so listed values match the real ones.
     */
    @Override
    public void createModifiers(int amplifier, BiConsumer<Holder<Attribute>, AttributeModifier> consumer) {
        consumer.accept(GenshinAttributes.DEFENSE, new AttributeModifier(id, -0.3D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }

    @Override
    public void removeAttributeModifiers(AttributeMap attributes) {
        // Removes by id, and only if the attribute exists.
        var defense = attributes.getInstance(GenshinAttributes.DEFENSE);
        if (defense != null) defense.removeModifier(id);
    }
}
