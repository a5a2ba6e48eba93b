// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu (slots and a carried stack; no client sync).
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    @Nullable
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        return true;
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    /**
     * Does nothing here. In Minecraft this sends changed slots and the carried stack to the
     * client, so nothing in this stub ever syncs.
     */
    public void broadcastChanges() {
    }

    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    public void removed(Player player) {
        if (player instanceof ServerPlayer && !carried.isEmpty()) {
            giveBack(player, carried);
            carried = ItemStack.EMPTY;
        }
    }

    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (!stack.isEmpty()) giveBack(player, stack);
        }
    }

    private static void giveBack(Player player, ItemStack stack) {
        boolean gone = !player.isAlive() || player instanceof ServerPlayer serverPlayer && serverPlayer.hasDisconnected();
        if (gone) player.drop(stack, false);
        else player.getInventory().placeItemBackInInventory(stack);
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int step = reverse ? -1 : 1;
        if (stack.isStackable()) {
            for (int i = reverse ? end - 1 : start; !stack.isEmpty() && i >= start && i < end; i += step) {
                Slot slot = slots.get(i);
                ItemStack here = slot.getItem();
                if (here.isEmpty() || !ItemStack.isSameItemSameComponents(stack, here)) continue;
                int room = slot.getMaxStackSize(here) - here.getCount();
                if (room <= 0) continue;
                int n = Math.min(room, stack.getCount());
                here.grow(n);
                stack.shrink(n);
                slot.setChanged();
                moved = true;
            }
        }
        for (int i = reverse ? end - 1 : start; !stack.isEmpty() && i >= start && i < end; i += step) {
            Slot slot = slots.get(i);
            if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                moved = true;
                break;
            }
        }
        return moved;
    }
}
