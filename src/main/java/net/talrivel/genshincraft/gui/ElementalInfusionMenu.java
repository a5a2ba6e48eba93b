/*
 * Uses the stack of element items wrapped in an ElementInfusionContainer to infuse another item
 * placed in the input slot. Slot 0 takes the input, and slot 1 is a take-only preview that
 * slotsChanged rebuilds from the input, the element item and count. Taking the preview consumes
 * element items and input. The shared count is changed by add and sub and capped at 16, at the
 * element stack size and, for stackable inputs, at the input size. On the server, each hotbar slot
 * change checks that the wrapped stack is still the main-hand item: if it is not, the menu closes,
 * otherwise count is pushed to the client.
 */
package net.talrivel.genshincraft.gui;

import net.talrivel.genshincraft.data.ElementalInfusionContent;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.item.element.ElementInfusionContainer;
import net.talrivel.genshincraft.item.element.ElementItem;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.ElementalInfusionPacket;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;

import org.jetbrains.annotations.NotNull;

public class ElementalInfusionMenu extends AbstractContainerMenu {
    /**
     * The factory uses the buffer constructor, which is the path the client takes when the menu
     * opens.
     */
    public static final MenuType<ElementalInfusionMenu> Type = IMenuTypeExtension.create(ElementalInfusionMenu::new);

    public final Level world;
    public final Player entity;
    public final ElementInfusionContainer inventory;

    private final Slot input;
    private final Slot output;
    private int count;
    private final int color;

    /**
     * Rebuilds the container from the stack written by ElementalInfusionGuiProvider.writeData, so
     * on the client it wraps a decoded stack and not the server's object.
     */
    public ElementalInfusionMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInventory, new ElementInfusionContainer(ItemStack.OPTIONAL_STREAM_CODEC.decode(extraData)));
    }

    public ElementalInfusionMenu(int containerId, Inventory playerInventory, ElementInfusionContainer container) {
        super(Type, containerId);
        this.entity = playerInventory.player;
        this.world = this.entity.level();
        this.inventory = container;
        // Starts at the element stack size capped at 16: holding 5 gives 5, holding 40 gives 16.
        this.count = Math.min(16, this.inventory.item.getCount());
        // Requires the wrapped item to be an ElementItem, or the cast throws; the color is read
        // once and later tints the screen title.
        this.color = ((ElementItem)this.inventory.item.getItem()).getCustomNameColor(this.inventory.item).getValue();
        {
            this.input = this.addSlot(new Slot(this.inventory, 0, 47, 31) {
                public boolean mayPlace(@NotNull ItemStack stack) {
                    // Refuses items marked BlockedItem and stacks that already carry
                    // PERMANENT_INFUSION.
                    return !(stack.getItem() instanceof BlockedItem) && !stack.has(GenshinComponents.PERMANENT_INFUSION);
                }

                @Override
                public void setChanged() {
                    if(this.hasItem()) {
                        // A single non-stackable item gets a strength of up to 16 element items. A
                        // stackable input gets one element item per infused item, so 3 arrows with
                        // 10 element items set count to 3.
                        if(this.getItem().getCount() == 1 && !this.getItem().isStackable()) {
                            count = Math.min(16, inventory.item.getCount());
                        } else {
                            count = Math.min(this.getItem().getCount(), inventory.item.getCount());
                        }
                    }
                    // Rebuilds the output preview for the new input and count.
                    ElementalInfusionMenu.this.slotsChanged(this.container);
                    super.setChanged();
                }
            });
        }
        {
            this.output = this.addSlot(new Slot(this.inventory, 1, 118, 31) {
                public boolean mayPlace(@NotNull ItemStack stack) {
                    return false;
                }

                @Override
                public void onTake(@NotNull Player player, @NotNull ItemStack stack) {
                    // A single non-stackable input costs count element items. Otherwise each taken
                    // item costs one element item. The input then shrinks by the number taken,
                    // which empties a single non-stackable input.
                    inventory.item.shrink(input.getItem().getCount() == 1 && !input.getItem().isStackable() ? count : stack.getCount());
                    input.getItem().shrink(stack.getCount());
                    this.setChanged();
                    input.setChanged();
                    // Once the element items are used up there is nothing left to infuse with, so
                    // the server closes the menu.
                    if(inventory.item.isEmpty() && player instanceof ServerPlayer serverPlayer)
                        serverPlayer.closeContainer();
                }
            });
        }
        // 27 main inventory slots (player indices 9 to 35) become menu slots 2 to 28, which
        // quickMoveStack relies on.
        for (int si = 0; si < 3; ++si) {
            for (int sj = 0; sj < 9; ++sj) {
                this.addSlot(new Slot(playerInventory, sj + (si + 1) * 9, 8 + sj * 18, 6 + si * 18 + 78));
            }
        }
        // Hotbar indices 0 to 8 become menu slots 29 to 37. Their setChanged override runs its
        // checks only on the server.
        for (int si = 0; si < 9; ++si) {
            this.addSlot(new Slot(playerInventory, si, 8 + si * 18, 142) {
                @Override
                public void setChanged() {
                    super.setChanged();
                    if(ElementalInfusionMenu.this.entity instanceof ServerPlayer player) {
                        // This is a reference check: the container's stack must be the very object
                        // in the main hand, and moving or swapping it in the hotbar breaks the
                        // match.
                        if(inventory.item != ElementalInfusionMenu.this.entity.getMainHandItem()) {
                            ItemStack carried = ElementalInfusionMenu.this.getCarried();
                            if(!carried.isEmpty()) {
                                // If the player is dead or gone, the carried stack is dropped in
                                // the world instead of being put back into the inventory.
                                if (!player.isAlive() || player.hasDisconnected()) {
                                    player.drop(carried, false);
                                } else {
                                    player.getInventory().placeItemBackInInventory(carried);
                                }
                                ElementalInfusionMenu.this.setCarried(ItemStack.EMPTY);
                            }
                            player.closeContainer();
                        } else {
                            // Only lowers count when the element stack has shrunk; it never raises
                            // it.
                            ElementalInfusionMenu.this.count = Math.min(ElementalInfusionMenu.this.count, Math.min(ElementalInfusionMenu.this.inventory.item.getCount(), 16));
                            ElementalInfusionMenu.this.slotsChanged(ElementalInfusionMenu.this.inventory);
                            // Sends both count and the element stack size so the client menu can
                            // mirror them.
                            Networking.createPacket(new ElementalInfusionPacket.Set(count, inventory.item.getCount())).send(player);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean canTakeItemForPickAll(ItemStack stack, @NotNull Slot slot) {
        // Keeps double-click collecting from pulling element item stacks.
        return !(stack.getItem() instanceof ElementItem);
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        return this.inventory.stillValid(player);
    }

    public int getColor() {
        return this.color;
    }

    /**
     * Raises count by one under the same cap as the input slot's setChanged. With a stackable
     * input of 4 and 10 element items, count stops at 4.
     */
    public void add() {
        if(this.input.getItem().getCount() == 1 && !this.input.getItem().isStackable()) {
            this.count = Math.min(this.count + 1, Math.min(16, this.inventory.item.getCount()));
        } else {
            this.count = Math.min(this.count + 1, Math.min(this.input.getItem().getCount(), this.inventory.item.getCount()));
        }
    }

    public void sub() {
        // Floors at 0; a count of 0 makes slotsChanged clear the output.
        this.count = Math.max(this.count - 1, 0);
    }

    public int getCount() {
        return this.count;
    }

    @OnlyIn(Dist.CLIENT)
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public @NotNull ItemStack quickMoveStack(@NotNull Player playerIn, int index) {
        ItemStack itemstack = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot.hasItem()) {
            ItemStack itemstack1 = slot.getItem();
            itemstack = itemstack1.copy();
            if (index < 2) {
                if (!this.moveItemStackTo(itemstack1, 2, this.slots.size(), true)) {
                    return ItemStack.EMPTY;
                }
                // Reports the moved amount to the slot before the emptied slot is reset below.
                slot.onQuickCraft(itemstack1, itemstack);
            } else if (!this.moveItemStackTo(itemstack1, 0, 2, false)) {
                return ItemStack.EMPTY;
            }
            if (itemstack1.isEmpty())
                slot.set(ItemStack.EMPTY);
            else
                slot.setChanged();
            // Nothing moved, so no take is reported.
            if (itemstack1.getCount() == itemstack.getCount())
                return ItemStack.EMPTY;
            // Reports only the moved part. Moving 4 from a preview of 4 calls the output's onTake
            // with 4, which consumes element items and input.
            slot.onTake(playerIn, itemstack.copyWithCount(itemstack.getCount() - itemstack1.getCount()));
        }
        return ItemStack.EMPTY;
    }

    @Override
    public void slotsChanged(@NotNull Container container) {
        // A preview exists only with an input, a nonzero count and element items left; otherwise
        // the output is cleared.
        if(this.input.hasItem() && this.count != 0 && !this.inventory.item.isEmpty()) {
            ElementItem item = (ElementItem)this.inventory.item.getItem();
            if(this.input.getItem().getCount() == 1 && !this.input.getItem().isStackable()) {
                ItemStack stack = this.input.getItem().copy();
                // A single non-stackable input becomes one copy whose infusion holds count and 16.
                // A stackable input instead becomes count copies, each holding 1 and 1: 10 arrows
                // with count 3 preview as 3 arrows.
                stack.set(GenshinComponents.ELEMENTAL_INFUSION, new ElementalInfusionContent(item.getElementType(), count, 16));
                this.output.set(stack);
            } else {
                ItemStack stack = this.input.getItem().copyWithCount(count);
                stack.set(GenshinComponents.ELEMENTAL_INFUSION, new ElementalInfusionContent(item.getElementType(), 1, 1));
                this.output.set(stack);
            }
        } else {
            this.output.set(ItemStack.EMPTY);
        }
        super.slotsChanged(container);
    }

    @Override
    public void removed(@NotNull Player playerIn) {
        super.removed(playerIn);
        // The preview is cleared before clearContainer hands container contents back to the
        // player, so the preview copy is not given out as an extra item.
        this.output.set(ItemStack.EMPTY);
        this.clearContainer(playerIn, this.inventory);
    }

    /**
     * Infuses only tiered items and the trident, not BlockedItem items, and clamps count to the
     * range 0 to 16, so 20 is stored as 16. The element is stored by its enum ordinal.
     */
    public static void infusionItem(ItemStack stack, Element.Type element_type, int count) {
        if(stack.getItem() instanceof BlockedItem) return;
        Item wpn = stack.getItem();
        if(wpn instanceof TieredItem || wpn == Items.TRIDENT) {
            stack.set(GenshinComponents.ELEMENTAL_INFUSION, new ElementalInfusionContent(element_type.ordinal(), Mth.clamp(count, 0, 16), 16));
        }
    }

    /**
     * Marker interface: items that implement it are refused by the input slot and by infusionItem.
     */
    public interface BlockedItem {}
}
