// Stand-in for Minecraft's net.minecraft.advancements.CriteriaTriggers (built-in criterion triggers, registered by name).
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.ItemDurabilityTrigger;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class CriteriaTriggers {
    public static final ItemDurabilityTrigger ITEM_DURABILITY_CHANGED = register("item_durability_changed", new ItemDurabilityTrigger());

    private CriteriaTriggers() {
    }

    public static <T extends CriterionTrigger<?>> T register(String name, T trigger) {
        return Registry.register(BuiltInRegistries.TRIGGER_TYPES, name, trigger);
    }
}
