/*
 * Builds a container menu with five artifact slots and then the player's inventory. Each artifact
 * slot accepts only one artifact item class and shows its own placeholder icon while empty. Menu
 * slots 0–4 are the artifact container, 5–31 are main inventory indexes 9–35, and 32–40 are the
 * hotbar. quickMoveStack and quickMove depend on that fixed order to route shift-clicked stacks
 * between these ranges and the player's artifact inventory from getArtifactInventory(), which they
 * mark changed after taking items.
 */
package net.talrivel.genshincraft.gui;

import com.mojang.datafixers.util.Pair;

import net.talrivel.genshincraft.interfaces.IArtifactLink;
import net.talrivel.genshincraft.item.artifact.CircletOfLogosItem;
import net.talrivel.genshincraft.item.artifact.FlowerOfLifeItem;
import net.talrivel.genshincraft.item.artifact.GobletOfEonothemItem;
import net.talrivel.genshincraft.item.artifact.PlumeOfDeathItem;
import net.talrivel.genshincraft.item.artifact.SandsOfEonItem;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;

import org.jetbrains.annotations.NotNull;

public final class ExtraInventoryMenu extends ArtifactMenu implements IArtifactLink {
    /**
     * Empty-slot icon sprites, looked up in the block atlas by each slot's getNoItemIcon.
     */
    private static final ResourceLocation FLOWER_OF_LIFE = ResourceLocation.fromNamespaceAndPath("genshincraft", "item/icon_flower_of_life");
    private static final ResourceLocation PLUME_OF_DEATH = ResourceLocation.fromNamespaceAndPath("genshincraft", "item/icon_plume_of_death");
    private static final ResourceLocation SANDS_OF_EON = ResourceLocation.fromNamespaceAndPath("genshincraft", "item/icon_sands_of_eon");
    private static final ResourceLocation GOBLET_OF_EONOTHEM = ResourceLocation.fromNamespaceAndPath("genshincraft", "item/icon_goblet_of_eonothem");
    private static final ResourceLocation CIRCLET_OF_LOGOS = ResourceLocation.fromNamespaceAndPath("genshincraft", "item/icon_circlet_of_logos");
    /**
     * The factory is the buffer constructor, so the menu type builds client-side menus without
     * needing a real container.
     */
    public static final MenuType<ExtraInventoryMenu> Type = IMenuTypeExtension.create(ExtraInventoryMenu::new);
    /**
     * The buffer is never read; the slots are backed by a fresh empty five-slot container.
     */
    public ExtraInventoryMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buf) {
        this(id, inventory, new SimpleContainer(5));
    }

    /**
     * The container must have at least five slots, because artifact slots use indexes 0 to 4.
     */
    public ExtraInventoryMenu(int id, Inventory inventory, Container container) {
        super(Type, id);
        // Artifact slots sit in one row at y 32, with x stepping by 33 pixels: 14, 47, 80, 113,
        // 146.
        addSlot(new Slot(container, 0, 14, 32) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return stack.getItem() instanceof FlowerOfLifeItem;
            }

            @Override
            public Pair<ResourceLocation, ResourceLocation> getNoItemIcon() {
                return Pair.of(InventoryMenu.BLOCK_ATLAS, FLOWER_OF_LIFE);
            }
        });
        addSlot(new Slot(container, 1, 47, 32) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return stack.getItem() instanceof PlumeOfDeathItem;
            }

            @Override
            public Pair<ResourceLocation, ResourceLocation> getNoItemIcon() {
                return Pair.of(InventoryMenu.BLOCK_ATLAS, PLUME_OF_DEATH);
            }
        });
        addSlot(new Slot(container, 2, 80, 32) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return stack.getItem() instanceof SandsOfEonItem;
            }

            @Override
            public Pair<ResourceLocation, ResourceLocation> getNoItemIcon() {
                return Pair.of(InventoryMenu.BLOCK_ATLAS, SANDS_OF_EON);
            }
        });
        addSlot(new Slot(container, 3, 113, 32) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return stack.getItem() instanceof GobletOfEonothemItem;
            }

            @Override
            public Pair<ResourceLocation, ResourceLocation> getNoItemIcon() {
                return Pair.of(InventoryMenu.BLOCK_ATLAS, GOBLET_OF_EONOTHEM);
            }
        });
        addSlot(new Slot(container, 4, 146, 32) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return stack.getItem() instanceof CircletOfLogosItem;
            }

            @Override
            public Pair<ResourceLocation, ResourceLocation> getNoItemIcon() {
                return Pair.of(InventoryMenu.BLOCK_ATLAS, CIRCLET_OF_LOGOS);
            }
        });

        // Row i, column j maps to inventory index j + (i + 1) * 9, skipping the hotbar. For
        // example, i = 1, j = 0 gives index 18 drawn at (8, 102).
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 9; j++)
                addSlot(new Slot(inventory, j + (i + 1) * 9, 8 + j * 18, 84 + i * 18));
        // Hotbar indexes 0–8 become menu slots 32–40, one row at y 142.
        for (int i = 0; i < 9; i++)
            addSlot(new Slot(inventory, i, 8 + i * 18, 142));
    }

    /**
     * The result is ItemStack.EMPTY when nothing more should be moved. Otherwise it is a copy of
     * the slot's stack as it was before the move. slotStack is shrunk in place by moveItemStackTo,
     * so the later empty check sees what remains.
     */
    @Override
    public @NotNull ItemStack quickMoveStack(Player sender, int index) {
        var itemStack = ItemStack.EMPTY;
        var slot = this.slots.get(index);
        if (slot.hasItem()) {
            var slotStack = slot.getItem();
            itemStack = slotStack.copy();
            // From an artifact slot, the whole stack goes first to the artifact inventory. If
            // tryAdd refuses, the stack goes to slots 5 onward, filled from the end so the hotbar
            // is tried before the main inventory.
            if (index < 5) {
                if (sender.getArtifactInventory().tryAdd(slotStack)) {
                    slot.setByPlayer(ItemStack.EMPTY);
                    sender.getArtifactInventory().setChanged();
                    return ItemStack.EMPTY;
                } else {
                    if (!this.moveItemStackTo(slotStack, 5, this.slots.size(), true)) return ItemStack.EMPTY;
                }
            } else if (!this.moveItemStackTo(slotStack, 0, 5, false)) {
                if (sender.getArtifactInventory().tryAdd(slotStack)) {
                    slot.setByPlayer(ItemStack.EMPTY);
                    sender.getArtifactInventory().setChanged();
                }
                return ItemStack.EMPTY;
            }
            // Clear the slot if the move drained it; otherwise flag the partly moved slot as
            // changed.
            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else slot.setChanged();
        }

        return itemStack;
    }

    /**
     * Moves a stack that is not in any slot, trying artifact slots, then the hotbar (last 9
     * slots), then the main inventory (the 27 before it). With 41 slots these are 0–4, 32–40 and
     * 5–31. The artifact inventory is marked changed only when the whole stack was placed.
     */
    @Override
    public void quickMove(Player sender, ItemStack stack) {
        this.moveItemStackTo(stack, 0, 5, false);
        if (!stack.isEmpty()) this.moveItemStackTo(stack, this.slots.size() - 9, this.slots.size(), false);
        if (!stack.isEmpty()) this.moveItemStackTo(stack, this.slots.size() - 36, this.slots.size() - 9, false);
        if (stack.isEmpty()) sender.getArtifactInventory().setChanged();
    }
}
