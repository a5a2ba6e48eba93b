// Stand-in for Minecraft's net.minecraft.world.item.EnchantedBookItem.
package net.minecraft.world.item;

import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }

    public static ItemStack createForEnchantment(EnchantmentInstance instance) {
        ItemStack stack = new ItemStack(Items.ENCHANTED_BOOK);
        // This uses ordinary enchantments, whereas Minecraft books use stored enchantments.
        stack.enchant(instance.enchantment, instance.level);
        return stack;
    }
}
