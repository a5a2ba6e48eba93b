// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments (registry keys).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only Loyalty here; Minecraft's declares every vanilla key.
 */
public class Enchantments {
    public static final ResourceKey<Enchantment> LOYALTY = key("loyalty");

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
    }
}
