// Stand-in for Minecraft's net.minecraft.client.renderer.item.ItemProperties (item model predicates by item and name).
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemProperties {
    /**
     * Both maps start empty: unlike Minecraft, no built-in properties such as cooldown are
     * registered, so getProperty gives null for them.
     */
    private static final Map<ResourceLocation, ItemPropertyFunction> GENERIC_PROPERTIES = new HashMap<>();
    private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static ItemPropertyFunction registerGeneric(ResourceLocation name, ClampedItemPropertyFunction function) {
        GENERIC_PROPERTIES.put(name, function);
        return function;
    }

    private static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, k -> new HashMap<>()).put(name, function);
    }

    public static ItemPropertyFunction getProperty(ItemStack stack, ResourceLocation name) {
        ItemPropertyFunction generic = GENERIC_PROPERTIES.get(name);
        if (generic != null) return generic;
        Map<ResourceLocation, ItemPropertyFunction> byName = PROPERTIES.get(stack.getItem());
        return byName == null ? null : byName.get(name);
    }
}
