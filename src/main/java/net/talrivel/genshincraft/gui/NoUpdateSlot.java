/*
 * A slot that keeps its own ItemStack instead of a container's. It is bound to a shared one-slot
 * container that always reports empty and ignores writes, while getItem, set and remove use only
 * the stack field and setChanged does nothing.
 */
package net.talrivel.genshincraft.gui;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class NoUpdateSlot extends Slot {
    /**
     * One instance is shared by every slot; it holds nothing and discards every write.
     */
    private static final Container CONTAINER = new Container() {
        @Override
        public int getContainerSize() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public @NotNull ItemStack getItem(int i) {
            return ItemStack.EMPTY;
        }

        @Override
        public @NotNull ItemStack removeItem(int i, int j) {
            return ItemStack.EMPTY;
        }

        @Override
        public @NotNull ItemStack removeItemNoUpdate(int i) {
            return ItemStack.EMPTY;
        }

        @Override
        public void setItem(int i, ItemStack itemStack) {

        }

        @Override
        public void setChanged() {

        }

        @Override
        public boolean stillValid(Player player) {
            return true;
        }

        @Override
        public void clearContent() {

        }
    };
    private ItemStack stack = ItemStack.EMPTY;

    public NoUpdateSlot(int x, int y) {
        super(CONTAINER, 0, x, y);
    }

    @Override
    public @NotNull ItemStack getItem() {
        return stack;
    }

    @Override
    public void set(ItemStack itemStack) {
        this.stack = itemStack;
    }
    @Override
    public void setChanged() {}

    @Override
    public @NotNull ItemStack remove(int i) {
        // split takes up to i items off the held stack in place and returns them.
        return stack.split(i);
    }
}
