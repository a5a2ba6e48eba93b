package net.talrivel.genshincraft.gui;

import net.talrivel.genshincraft.item.artifact.TrinketItem;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;

import org.jetbrains.annotations.NotNull;

/**
 * Slot layout: 0-15 are the trinket slots in two rows of 8, 16-42 the main inventory and 43-51
 * the hotbar.
 */
public class TrinketsInventoryMenu extends AbstractContainerMenu {
    public static final MenuType<TrinketsInventoryMenu> Type = IMenuTypeExtension.create(TrinketsInventoryMenu::new);

    public TrinketsInventoryMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buf) {
        // The client starts from a plain container (the trinket inventory drops empty stacks, so
        // syncing could not clear a slot in it); contents arrive through menu syncing.
        this(id, inventory, new SimpleContainer(16));
    }

    public TrinketsInventoryMenu(int id, Inventory inventory, Container container) {
        super(Type, id);
        for (int i = 0; i < 16; i++) {
            addSlot(new Slot(container, i, 17 + i % 8 * 18, 24 + i / 8 * 18) {
                @Override
                public boolean mayPlace(@NotNull ItemStack stack) {
                    return stack.getItem() instanceof TrinketItem;
                }
            });
        }
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 9; j++)
                addSlot(new Slot(inventory, j + (i + 1) * 9, 8 + j * 18, 84 + i * 18));
        for (int i = 0; i < 9; i++)
            addSlot(new Slot(inventory, i, 8 + i * 18, 142));
    }

    @Override
    public @NotNull ItemStack quickMoveStack(Player player, int index) {
        var slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        var stack = slot.getItem();
        var copy = stack.copy();
        // Trinket slots go to the player slots from the hotbar end; player slots go to the first
        // free trinket slot.
        if (index < 16 ? !moveItemStackTo(stack, 16, slots.size(), true) : !moveItemStackTo(stack, 0, 16, false))
            return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        return copy;
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        return player.isAlive();
    }
}
