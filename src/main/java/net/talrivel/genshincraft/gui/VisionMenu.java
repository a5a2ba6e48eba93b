/*
 * Both sides build the menu around a VisionContainer, the client from the stack and colour read
 * off the open buffer. Quick moves carry items between the two talent slots and the 36 player
 * slots, and the menu stays open while the container allows it.
 */
package net.talrivel.genshincraft.gui;

import net.talrivel.genshincraft.item.element.VisionContainer;
import net.talrivel.genshincraft.item.skill.ElementalBurstItem;
import net.talrivel.genshincraft.item.skill.ElementalSkillItem;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;

import org.jetbrains.annotations.NotNull;

/**
 * Slot 0 holds the vision's elemental skill and slot 1 its burst; 2-28 are the main inventory and
 * 29-37 the hotbar. Every change of the two slots is written back onto the vision stack by the
 * container.
 */
public class VisionMenu extends AbstractContainerMenu {
    public static final MenuType<VisionMenu> Type = IMenuTypeExtension.create(VisionMenu::new);
    private final VisionContainer container;
    private final int color;

    public VisionMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the stack is decoded before the int is read,
        // the same order VisionGuiProvider writes them.
        this(containerId, inventory, new VisionContainer(ItemStack.OPTIONAL_STREAM_CODEC.decode(buf)), buf.readInt());
    }

    public VisionMenu(int containerId, Inventory inventory, VisionContainer container, int color) {
        super(Type, containerId);
        this.container = container;
        this.color = color;
        // (62, 35) and (98, 35) must agree with the hover boxes in VisionScreen.
        addSlot(new Slot(container, 0, 62, 35) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return stack.getItem() instanceof ElementalSkillItem;
            }

            @Override
            public int getMaxStackSize() {
                // moveItemStackTo also respects this cap, so a quick move puts in one item and
                // leaves the rest of the source stack.
                return 1;
            }
        });
        addSlot(new Slot(container, 1, 98, 35) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return stack.getItem() instanceof ElementalBurstItem;
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
        // Inventory indices 9-35 in three rows; for i = 0, j = 0 the index is 9, drawn at (8, 84).
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 9; j++)
                addSlot(new Slot(inventory, j + (i + 1) * 9, 8 + j * 18, 84 + i * 18));
        for (int i = 0; i < 9; i++)
            addSlot(new Slot(inventory, i, 8 + i * 18, 142));
    }

    /**
     * VisionScreen reads this to colour the title.
     */
    public int getColor() {
        return color;
    }

    @Override
    public @NotNull ItemStack quickMoveStack(@NotNull Player player, int index) {
        var slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        var stack = slot.getItem();
        // The copy is returned so the caller repeats the quick move; an empty result, when nothing
        // moved, ends that loop.
        var copy = stack.copy();
        // The two talent slots go to the player slots from the hotbar end; player slots go to
        // whichever talent slot accepts the item.
        if (index < 2 ? !moveItemStackTo(stack, 2, slots.size(), true) : !moveItemStackTo(stack, 0, 2, false))
            return ItemStack.EMPTY;
        // An emptied slot is cleared through setByPlayer so the container gets the empty stack; a
        // partial move only marks the slot changed.
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        return copy;
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        // The menu closes once the container reports false for this player.
        return container.stillValid(player);
    }
}
