// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute (plain attribute definition).
package net.minecraft.world.entity.ai.attributes;

import java.text.DecimalFormat;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.TooltipFlag;

public class Attribute {
    private final double defaultValue;
    private final String descriptionId;
    private boolean syncable;

    protected Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
        this.descriptionId = descriptionId;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    public boolean isClientSyncable() {
        return syncable;
    }

    public Attribute setSyncable(boolean syncable) {
        this.syncable = syncable;
        return this;
    }

    public double sanitizeValue(double value) {
        return value;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public MutableComponent toComponent(AttributeModifier modifier, TooltipFlag flag) {
        double value = modifier.amount();
        if (modifier.operation() != AttributeModifier.Operation.ADD_VALUE) value *= 100.0;
        String key = "attribute.modifier." + (value >= 0.0 ? "plus." : "take.") + modifier.operation().id();
        return Component.translatable(key, new DecimalFormat("#.##").format(Math.abs(value)), Component.translatable(descriptionId));
    }
}
