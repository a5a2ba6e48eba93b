// Stand-in for NeoForge's net.neoforged.neoforge.common.PercentageAttribute (ranged attribute shown as a percentage).
package net.neoforged.neoforge.common;

import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public class PercentageAttribute extends RangedAttribute {
    /**
     * NeoForge multiplies displayed values by this; this stub formats nothing.
     */
    protected final double scaleFactor;

    public PercentageAttribute(String descriptionId, double defaultValue, double min, double max, double scaleFactor) {
        super(descriptionId, defaultValue, min, max);
        this.scaleFactor = scaleFactor;
    }

    public PercentageAttribute(String descriptionId, double defaultValue, double min, double max) {
        this(descriptionId, defaultValue, min, max, 100);
    }
}
