/*
 * Declares a lookup of a custom name color for a given item stack.
 */
package net.talrivel.genshincraft.interfaces;

import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.ItemStack;

public interface ICustomNameColor {
    TextColor getCustomNameColor(ItemStack stack);
}
