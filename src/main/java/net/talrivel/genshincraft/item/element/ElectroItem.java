/*
 * Stackable Electro element item. Using it opens the elemental infusion menu through ElementItem,
 * its name is drawn in a fixed RGB color, and getElementType returns the Electro ordinal.
 */
package net.talrivel.genshincraft.item.element;

import net.talrivel.genshincraft.element.Element;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.ItemStack;

public class ElectroItem extends ElementItem {
    public ElectroItem() {
        super(new Properties().stacksTo(64));
    }

    @Override
    public TextColor getCustomNameColor(ItemStack itemStack) {
        return TextColor.fromRgb(10184388);
    }

    @Override
    public int getElementType() {
        return Element.Type.Electro.ordinal();
    }
}
