/*
 * Single-slot container that holds one ItemStack, and every accessor ignores the slot index.
 * setChanged does nothing, so changes are not reported anywhere. valid reports whether the held
 * stack is a VisionItem that its own item accepts as valid.
 */
package net.talrivel.genshincraft.item.element;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class VisionInventory implements Container {
    private ItemStack item = ItemStack.EMPTY;

    @Override
    public int getContainerSize() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return item.isEmpty();
    }

    @Override
    public @NotNull ItemStack getItem(int i) {
        return item;
    }

    @Override
    public @NotNull ItemStack removeItem(int i, int j) {
        // Takes up to j items off the held stack. split shrinks the held stack, so it becomes
        // empty once everything is taken.
        return item.split(j);
    }

    @Override
    public @NotNull ItemStack removeItemNoUpdate(int i) {
        // Hands out the held stack itself, not a copy, and leaves the slot empty.
        var item = this.item;
        this.item = ItemStack.EMPTY;
        return item;
    }

    @Override
    public void setItem(int i, @NotNull ItemStack itemStack) {
        item = itemStack;
    }

    @Override
    public void setChanged() {

    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        this.item = ItemStack.EMPTY;
    }

    public boolean valid() {
        // An empty or non-vision stack fails the instanceof check and gives false without calling
        // VisionItem.valid.
        return this.item.getItem() instanceof VisionItem item && item.valid(this.item);
    }
}
