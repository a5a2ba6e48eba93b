package net.talrivel.genshincraft.item.element;

import net.talrivel.genshincraft.gui.ElementalInfusionMenu;
import net.talrivel.genshincraft.interfaces.ICustomNameColor;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class MasterlessVisionItem extends Item implements ICustomNameColor, ElementalInfusionMenu.BlockedItem {
    private final VisionItem active;

    public MasterlessVisionItem(VisionItem active) {
        super(new Properties().stacksTo(1));
        this.active = active;
    }

    @Override
    public TextColor getCustomNameColor(ItemStack itemStack) {
        return TextColor.fromRgb(14601699);
    }

    /**
     * Builds a new stack of the active vision and applies all of the input's components to it, so
     * stored data carries over while the count is that of the new stack.
     */
    public ItemStack activate(ItemStack input) {
        ItemStack stack = new ItemStack(active);
        stack.applyComponents(input.getComponents());
        return stack;
    }
}
