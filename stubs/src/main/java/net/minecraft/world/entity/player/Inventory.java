// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory (a player's main, armor and offhand slots).
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    public Component getName() {
        return Component.translatable("container.inventory");
    }

    public Component getDisplayName() {
        return getName();
    }

    public static int getSelectionSize() {
        return 9;
    }

    public static boolean isHotbarSlot(int slot) {
        return slot >= 0 && slot < 9;
    }

    public ItemStack getSelected() {
        return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY;
    }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack destination, ItemStack stack) {
        return !destination.isEmpty() && ItemStack.isSameItemSameComponents(destination, stack) && destination.isStackable()
                && destination.getCount() < getMaxStackSize(destination);
    }

    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack)) return selected;
        if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) if (hasRemainingSpaceForItem(items.get(i), stack)) return i;
        return -1;
    }

    public boolean add(ItemStack stack) {
        return add(-1, stack);
    }

    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        while (!stack.isEmpty()) {
            int target = slot >= 0 && (getItem(slot).isEmpty() || hasRemainingSpaceForItem(getItem(slot), stack)) ? slot : getSlotWithRemainingSpace(stack);
            if (target < 0) target = getFreeSlot();
            if (target < 0) break;
            ItemStack existing = getItem(target);
            if (existing.isEmpty()) {
                int count = Math.min(stack.getCount(), getMaxStackSize(stack));
                setItem(target, stack.split(count));
            } else {
                int count = Math.min(stack.getCount(), getMaxStackSize(existing) - existing.getCount());
                existing.grow(count);
                stack.shrink(count);
                setChanged();
            }
            slot = -1;
        }
        if (stack.isEmpty()) return true;
        if (player.hasInfiniteMaterials()) {
            stack.setCount(0);
            return true;
        }
        return false;
    }

    public void placeItemBackInInventory(ItemStack stack) {
        placeItemBackInInventory(stack, true);
    }

    /**
     * The packet flag is ignored in this stub; Minecraft's version sends a slot update to the
     * client when it is true and the player is a server player.
     */
    public void placeItemBackInInventory(ItemStack stack, boolean sendPacket) {
        while (!stack.isEmpty()) {
            int slot = getSlotWithRemainingSpace(stack);
            if (slot == -1) slot = getFreeSlot();
            if (slot == -1) {
                player.drop(stack, false);
                break;
            }
            int room = stack.getMaxStackSize() - getItem(slot).getCount();
            if (!add(slot, stack.split(room))) break;
        }
    }

    public void removeItem(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == stack) {
                    list.set(i, ItemStack.EMPTY);
                    setChanged();
                    return;
                }
            }
        }
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                ItemStack removed = list.get(slot).isEmpty() ? ItemStack.EMPTY : ContainerHelper.removeItem(list, slot, amount);
                if (!removed.isEmpty()) setChanged();
                return removed;
            }
            slot -= list.size();
        }
        return ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                ItemStack stack = list.get(slot);
                list.set(slot, ItemStack.EMPTY);
                return stack;
            }
            slot -= list.size();
        }
        return ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                list.set(slot, stack);
                setChanged();
                return;
            }
            slot -= list.size();
        }
    }

    @Override
    public ItemStack getItem(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return list.get(slot);
            slot -= list.size();
        }
        return ItemStack.EMPTY;
    }

    @Override
    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    @Override
    public boolean isEmpty() {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack stack : list) if (!stack.isEmpty()) return false;
        return true;
    }

    public void tick() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                ItemStack stack = list.get(i);
                if (!stack.isEmpty()) stack.getItem().inventoryTick(stack, player.level(), player, i, selected == i);
            }
        }
    }

    public void dropAll() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                ItemStack stack = list.get(i);
                if (!stack.isEmpty()) {
                    player.drop(stack, true, false);
                    list.set(i, ItemStack.EMPTY);
                }
            }
        }
    }

    public void replaceWith(Inventory other) {
        for (int i = 0; i < getContainerSize(); i++) setItem(i, other.getItem(i));
        selected = other.selected;
    }

    public boolean hasAnyMatching(Predicate<ItemStack> predicate) {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack stack : list) if (predicate.test(stack)) return true;
        return false;
    }

    public int clearOrCountMatchingItems(Predicate<ItemStack> predicate, int max, Container craftSlots) {
        boolean countOnly = max == 0;
        int count = ContainerHelper.clearOrCountMatchingItems(this, predicate, max, countOnly);
        count += ContainerHelper.clearOrCountMatchingItems(craftSlots, predicate, max - count, countOnly);
        ItemStack carried = player.containerMenu.getCarried();
        count += ContainerHelper.clearOrCountMatchingItems(carried, predicate, max - count, countOnly);
        if (carried.isEmpty()) player.containerMenu.setCarried(ItemStack.EMPTY);
        return count;
    }

    /**
     * Empty in this stub; Minecraft's inventory increments a change counter here that other code
     * reads to notice updates.
     */
    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        return !this.player.isRemoved() && player.distanceToSqr(this.player) <= 64.0;
    }

    @Override
    public void clearContent() {
        for (NonNullList<ItemStack> list : compartments) list.clear();
    }

    public ListTag save(ListTag tag) {
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack stack = getItem(i);
            if (!stack.isEmpty()) {
                CompoundTag entry = new CompoundTag();
                // Writes the flat container index as an int; Minecraft saves a byte, with armor at
                // 100 to 103 and the offhand at 150, and maps these back on load.
                entry.putInt("Slot", i);
                entry.put("Item", stack.saveOptional(player.registryAccess()));
                tag.add(entry);
            }
        }
        return tag;
    }

    public void load(ListTag tag) {
        clearContent();
        for (int i = 0; i < tag.size(); i++) {
            CompoundTag entry = tag.getCompound(i);
            setItem(entry.getInt("Slot"), ItemStack.parseOptional(player.registryAccess(), entry.getCompound("Item")));
        }
    }
}
