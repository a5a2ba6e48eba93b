// Stand-in for NeoForge's net.neoforged.neoforge.common.util.AttributeUtil (attribute modifier tooltip lines).
package net.neoforged.neoforge.common.util;

import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public final class AttributeUtil {
    private static final DecimalFormat FORMAT = new DecimalFormat("#.##");

    private AttributeUtil() {
    }

    public static void addAttributeTooltips(ItemStack stack, Consumer<Component> tooltip, AttributeTooltipContext ctx) {
        ItemAttributeModifiers modifiers = stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        Multimap<Holder<Attribute>, AttributeModifier> map = LinkedListMultimap.create();
        for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) map.put(entry.attribute(), entry.modifier());
        applyTextFor(stack, tooltip, map, ctx);
    }

    /**
     * Unlike NeoForge, no slot headers or merging: one line per modifier; ADD_VALUE 2.5 shows
     * "2.5" with key plus.0 in blue, a multiplier of -0.15 shows "15" with a take key in red.
     */
    public static void applyTextFor(ItemStack stack, Consumer<Component> tooltip, Multimap<Holder<Attribute>, AttributeModifier> modifierMap, AttributeTooltipContext ctx) {
        for (Map.Entry<Holder<Attribute>, AttributeModifier> entry : modifierMap.entries()) {
            AttributeModifier modifier = entry.getValue();
            double amount = modifier.amount();
            boolean flat = modifier.operation() == AttributeModifier.Operation.ADD_VALUE;
            String shown = FORMAT.format(Math.abs(flat ? amount : amount * 100));
            String key = "attribute.modifier." + (amount >= 0 ? "plus." : "take.") + modifier.operation().ordinal();
            Component name = Component.translatable(entry.getKey().value().getDescriptionId());
            tooltip.accept(Component.translatable(key, shown, name).withStyle(amount >= 0 ? ChatFormatting.BLUE : ChatFormatting.RED));
        }
    }
}
