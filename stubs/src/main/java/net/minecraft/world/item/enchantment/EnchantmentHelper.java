// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /**
     * The stand-in models only Loyalty's effect: the return acceleration is the stack's Loyalty level.
     */
    public static int getTridentReturnToOwnerAcceleration(ServerLevel level, ItemStack stack, Entity entity) {
        return level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(Enchantments.LOYALTY)
                .map(holder -> stack.getTagEnchantments().getLevel(holder)).orElse(0);
    }

    public static void doPostAttackEffects(ServerLevel level, Entity target, DamageSource source) {
        // Enchantment effect components are not modelled by the stand-in, so there is nothing to run.
    }
}
