/*
 * Two-slot container view over a vision ItemStack, used to edit the skill and burst items it
 * stores. The constructor copies both items out of the stack's VISION component into the slot
 * list. Edits then act on those copies, and only setChanged writes them back to the stack as a new
 * VisionContent. Every face exposes both slots, and placing or taking is always allowed.
 */
package net.talrivel.genshincraft.item.element;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 元素视野物品容器，物品在视野上存储时使用
 */

public class VisionContainer implements WorldlyContainer {
    private final ItemStack stack;
    /**
     * Slot 0 holds the skill item and slot 1 the burst item, matching the order setChanged passes
     * to VisionContent.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(2, ItemStack.EMPTY);

    public VisionContainer(ItemStack stack) {
        this.stack = stack;
        var content = stack.get(GenshinComponents.VISION);
        // With no VISION component both slots stay empty, and the first setChanged creates the
        // component.
        if (content != null) {
            // Copies keep the component's own stacks unchanged until setChanged writes the slots
            // back.
            items.set(0, content.skill.copy());
            items.set(1, content.burst.copy());
        }
    }

    @Override
    public int @NotNull [] getSlotsForFace(@NotNull Direction direction) {
        return new int[]{0, 1};
    }

    @Override
    public boolean canPlaceItemThroughFace(int i, @NotNull ItemStack itemStack, @Nullable Direction direction) {
        return true;
    }

    @Override
    public boolean canTakeItemThroughFace(int i, @NotNull ItemStack itemStack, @NotNull Direction direction) {
        return true;
    }

    @Override
    public int getContainerSize() {
        return 2;
    }

    @Override
    public boolean isEmpty() {
        return items.get(0).isEmpty() && items.get(1).isEmpty();
    }

    @Override
    public @NotNull ItemStack getItem(int i) {
        return items.get(i);
    }

    @Override
    public @NotNull ItemStack removeItem(int i, int j) {
        return ContainerHelper.removeItem(this.items, i, j);
    }

    @Override
    public @NotNull ItemStack removeItemNoUpdate(int i) {
        return ContainerHelper.takeItem(this.items, i);
    }

    @Override
    public void setItem(int i, @NotNull ItemStack itemStack) {
        this.items.set(i, itemStack);
        // The stack was just stored by reference, so clamping its count here also clamps the copy
        // held in the slot.
        if (itemStack.getCount() > this.getMaxStackSize()) {
            itemStack.setCount(this.getMaxStackSize());
        }
    }

    @Override
    public void setChanged() {
        // The list has exactly two entries, so getFirst and getLast are slots 0 and 1.
        stack.set(GenshinComponents.VISION, new VisionContent(items.getFirst(), items.getLast()));
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        items.clear();
    }
}
