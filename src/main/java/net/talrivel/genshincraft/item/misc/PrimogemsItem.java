/*
 * Defines a stackable epic-rarity item whose name is always drawn in one fixed RGB color through
 * ICustomNameColor, whatever the stack holds.
 */
package net.talrivel.genshincraft.item.misc;

import net.talrivel.genshincraft.interfaces.ICustomNameColor;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class PrimogemsItem extends Item implements ICustomNameColor {
    public PrimogemsItem() {
        super(new Item.Properties().stacksTo(64).rarity(Rarity.EPIC));
    }

    @Override
    public TextColor getCustomNameColor(ItemStack stack) {
        return TextColor.fromRgb(0xffb915);
    }
}
