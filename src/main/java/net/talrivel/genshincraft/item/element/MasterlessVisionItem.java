/*
 * Single-stack item for a vision that is not yet active. It holds the VisionItem it turns into and
 * has a fixed name color. When dropped, its item entity is replaced with a VisionItemEntity.
 * activate builds a stack of the active vision and applies every data component of the input stack
 * to it, so stored content carries over.
 */
package net.talrivel.genshincraft.item.element;

import net.talrivel.genshincraft.gui.ElementalInfusionMenu;
import net.talrivel.genshincraft.interfaces.ICustomNameColor;
import net.talrivel.genshincraft.entity.misc.VisionItemEntity;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class MasterlessVisionItem extends Item implements ICustomNameColor, ElementalInfusionMenu.BlockedItem {
    /**
     * The item that activate produces, set once per instance in the constructor.
     */
    private final VisionItem active;

    public MasterlessVisionItem(VisionItem active) {
        super(new Properties().stacksTo(1));
        this.active = active;
    }

    @Override
    public TextColor getCustomNameColor(ItemStack itemStack) {
        return TextColor.fromRgb(14601699);
    }

    @Override
    public boolean hasCustomEntity(ItemStack stack) {
        return true;
    }

    /**
     * Dropped masterless visions become VisionItemEntity, which ColorLight charges and activates.
     */
    @Override
    public Entity createEntity(Level level, Entity location, ItemStack stack) {
        // The cast requires the location entity to be an ItemEntity.
        return new VisionItemEntity((ItemEntity) location);
    }

    public ItemStack activate(ItemStack input) {
        ItemStack stack = new ItemStack(active);
        // Applies the input's components, including any stored vision content, onto the new stack;
        // the new stack starts at count one.
        stack.applyComponents(input.getComponents());
        return stack;
    }
}
