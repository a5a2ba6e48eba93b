// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment (plain definition data).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.HolderSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Stores only supported items, max level and anvil cost; Minecraft's record also holds effects.
 */
public class Enchantment {
    private final HolderSet<Item> supportedItems;
    private final int maxLevel;
    private final int anvilCost;

    public Enchantment(HolderSet<Item> supportedItems, int maxLevel, int anvilCost) {
        this.supportedItems = supportedItems;
        this.maxLevel = maxLevel;
        this.anvilCost = anvilCost;
    }

    public int getMinLevel() {
        return 1;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getAnvilCost() {
        return anvilCost;
    }

    public boolean isSupportedItem(ItemStack stack) {
        return supportedItems.stream().anyMatch(holder -> holder.value() == stack.getItem());
    }
}
