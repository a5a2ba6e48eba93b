package net.talrivel.genshincraft.gui;

import net.talrivel.genshincraft.interfaces.IServerInitGUI;
import net.talrivel.genshincraft.item.artifact.ArtifactItem;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.UpdateScreenStatePacket;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;

import org.jetbrains.annotations.NotNull;

/**
 * Scrolling view of the player's 2000-slot artifact inventory. Menu slots 0-23 show 3 rows of 8
 * artifacts from row scroll on, 24-50 are the main inventory and 51-59 the hotbar. Only the server
 * scrolls: the client's view is a plain 24-slot container filled by normal menu syncing, and it
 * learns the thumb position and the count through UpdateScreenStatePacket.
 */
public final class ArtifactInventoryMenu extends ArtifactMenu implements IServerInitGUI {
    public static final MenuType<ArtifactInventoryMenu> Type = IMenuTypeExtension.create(ArtifactInventoryMenu::new);
    private final Container container;
    private final Player player;
    private int scroll, line, size = -1;
    /**
     * Thumb offset in pixels, 0..39: the 54 px track minus the 15 px thumb.
     */
    public int scrolling;
    public boolean canScroll;

    public ArtifactInventoryMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buf) {
        this(id, inventory, new SimpleContainer(24));
    }

    public ArtifactInventoryMenu(int id, Inventory inventory, Container container) {
        super(Type, id);
        this.container = container;
        this.player = inventory.player;
        for (int i = 0; i < 24; i++) addSlot(new ViewSlot(container, i, 8 + i % 8 * 18, 18 + i / 8 * 18));
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 9; j++)
                addSlot(new Slot(inventory, j + (i + 1) * 9, 8 + j * 18, 84 + i * 18));
        for (int i = 0; i < 9; i++)
            addSlot(new Slot(inventory, i, 8 + i * 18, 142));
    }

    @Override
    public @NotNull ItemStack quickMoveStack(Player sender, int index) {
        var slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        var stack = slot.getItem();
        if (index < 24) {
            // Hotbar end first. EMPTY ends the shift-click loop, which would otherwise go on with
            // the artifact that packing moves into this slot.
            if (moveItemStackTo(stack, 24, slots.size(), true)) {
                if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
                else slot.setChanged();
            }
        } else if (sender.getArtifactInventory().tryAdd(stack)) {
            // From the player slots an artifact goes to the end of the artifact inventory.
            slot.setByPlayer(ItemStack.EMPTY);
            sender.getArtifactInventory().setChanged();
        }
        return ItemStack.EMPTY;
    }

    /**
     * Server side. A wheel step of either sign moves one row; a positive one goes toward row 0.
     */
    public void scroll(double offset) {
        update(scroll - (int) Math.signum(offset));
    }

    /**
     * Server side. pos is where the thumb's top should go, in track pixels.
     */
    public void drag(double pos) {
        update(line > 3 ? (int) Math.round(pos * (line - 3) / 39) : 0);
    }

    private void update(int row) {
        // One row past the last artifact is always shown, so there is a free slot to drop into;
        // 250 rows hold all 2000.
        line = Math.min(player.getArtifactInventory().size() / 8 + 1, 250);
        canScroll = line > 3;
        scroll = canScroll ? Mth.clamp(row, 0, line - 3) : 0;
        scrolling = canScroll ? scroll * 39 / (line - 3) : 0;
    }

    /**
     * Sent for by the screen once it opens: re-clamps the scroll and sends the thumb and the
     * count.
     */
    @Override
    public void init(ServerPlayer player) {
        size = player.getArtifactInventory().size();
        update(scroll);
        Networking.createPacket(new UpdateScreenStatePacket(scrolling, canScroll, size)).send(player);
    }

    @Override
    public void broadcastChanges() {
        // After the screen's first request, a changed count resends the state, since the end of
        // the list and the thumb range have moved.
        if (player instanceof ServerPlayer serverPlayer && size != -1 && size != serverPlayer.getArtifactInventory().size())
            init(serverPlayer);
        super.broadcastChanges();
    }

    /**
     * Reads and writes inventory index slot + scroll * 8, so scrolling changes what every view
     * slot holds; menu syncing then sends the new stacks.
     */
    private class ViewSlot extends Slot {
        private final int slot;

        private ViewSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
            this.slot = slot;
        }

        @Override
        public @NotNull ItemStack getItem() {
            return container.getItem(slot + scroll * 8);
        }

        @Override
        public void set(@NotNull ItemStack stack) {
            container.setItem(slot + scroll * 8, stack);
            setChanged();
        }

        @Override
        public @NotNull ItemStack remove(int amount) {
            return container.removeItem(slot + scroll * 8, amount);
        }

        @Override
        public boolean mayPlace(@NotNull ItemStack stack) {
            return stack.getItem() instanceof ArtifactItem;
        }
    }
}
