/*
 * Item whose name color is fixed when it is built: getCustomNameColor ignores the stack and
 * returns the same TextColor for every stack of this item.
 */
package net.talrivel.genshincraft.item;

import net.talrivel.genshincraft.interfaces.ICustomNameColor;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ColoredItem extends Item implements ICustomNameColor {
	private final TextColor color;

	public ColoredItem(TextColor color, Properties properties) {
		super(properties);
		this.color = color;
	}

	@Override
	public TextColor getCustomNameColor(ItemStack stack) {
		return color;
	}
}
