/*
 * Fixed 16-slot container for trinkets, backed by a list whose slots all start out empty. setItem
 * accepts only empty stacks or trinket items. load and restore write slots directly and then
 * notify the registered listeners through setChanged, while the other mutators notify no one.
 * Iterating yields the backing stacks in slot order.
 */
package net.talrivel.genshincraft.item.artifact;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.ContainerListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class TrinketsInventory implements Container, Iterable<ItemStack> {
    private final NonNullList<ItemStack> items = NonNullList.withSize(16, ItemStack.EMPTY);
    private final List<ContainerListener> listeners = new ArrayList<>();

    public void load(HolderLookup.Provider provider, ListTag list) {
        // Entries are placed by index, so the list may hold at most 16 compounds. Slots past the
        // list's length keep their current stacks, and the trinket check in setItem is not applied
        // here.
        for (int i = 0; i < list.size(); i++) items.set(i, ItemStack.parseOptional(provider, list.getCompound(i)));
        setChanged();
    }

    public void addListener(ContainerListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public int getContainerSize() {
        return this.items.size();
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack itemstack : this.items) {
            if (!itemstack.isEmpty()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public ItemStack getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public ItemStack removeItem(int i, int j) {
        // ContainerHelper takes up to j items off slot i and returns them, leaving any remainder
        // in the slot.
        return ContainerHelper.removeItem(this.items, i, j);
    }

    @Override
    public ItemStack removeItemNoUpdate(int i) {
        ItemStack itemstack = this.items.get(i);
        this.items.set(i, ItemStack.EMPTY);
        // The slot is emptied before returning, so the caller gets the only reference the
        // container held.
        return itemstack.isEmpty() ? ItemStack.EMPTY : itemstack;
    }

    @Override
    public void setItem(int i, ItemStack stack) {
        // Any other non-empty stack is dropped silently. An empty stack clears the slot, and
        // listeners are not notified here.
        if (stack.isEmpty() || stack.getItem() instanceof TrinketItem) this.items.set(i, stack);
    }

    @Override
    public void setChanged() {
        this.listeners.forEach(e -> e.containerChanged(this));
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        items.clear();
    }

    public void restore(TrinketsInventory trinketsInventory) {
        // Stacks are shared with the other inventory, not copied, so changing one stack shows in
        // both.
        for (int i = 0; i < items.size(); i++) items.set(i, trinketsInventory.items.get(i));
        setChanged();
    }

    @Override
    public @NotNull Iterator<ItemStack> iterator() {
        return items.iterator();
    }
}
