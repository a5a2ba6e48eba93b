package net.talrivel.genshincraft.item.element;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

/**
 * The two slots of the infusion menu: slot 0 holds the item to infuse and slot 1 the preview
 * output. item is the element stack the menu was opened with; it is not a slot, and the menu
 * shrinks it directly as element items are spent.
 */
public class ElementInfusionContainer extends SimpleContainer {
    /**
     * On the server this is the very stack the player used, so the menu can tell by reference
     * whether it is still in the main hand. On the client it is a decoded copy.
     */
    public final ItemStack item;

    public ElementInfusionContainer(ItemStack item) {
        super(2);
        this.item = item;
    }
}
