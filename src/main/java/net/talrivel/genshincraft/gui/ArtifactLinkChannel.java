/*
 * Mirrors a 32-slot window (8 rows of 4) of the player's artifact inventory between server and
 * client, and carries the client's scroll, drag, pickup and quick-move input back to the server.
 * On the server, update diffs the window against the inventory, sends only changed slots in an
 * UpdatePacket and re-clamps the scroll when the row count changes. scroll and drag recompute the
 * scroller position and send it in a ScrollingPacket. On the client, the package-private methods
 * only send packets, and incoming packets write into the local player's channel, whose slots,
 * scrolling and canScroll the widget reads when drawing.
 */
package net.talrivel.genshincraft.gui;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import net.talrivel.genshincraft.interfaces.IArtifactLink;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.talrivel.genshincraft.item.artifact.ArtifactInventory;
import net.talrivel.genshincraft.item.artifact.ArtifactItem;
import net.talrivel.genshincraft.network.Networking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

public final class ArtifactLinkChannel {
    /**
     * Visible window indexed as column + row * 4; the inventory index is this plus scroll * 4.
     */
    final ItemStack[] slots = new ItemStack[32];
    /**
     * Index of the first visible row; only the server-side handlers change it.
     */
    private int scroll;
    /**
     * Total number of rows, ceil(size / 4), as last computed by update.
     */
    private int line;
    /**
     * Scroller thumb offset in pixels from the top of the track, from 0 to 115.
     */
    int scrolling;
    boolean canScroll;

    public ArtifactLinkChannel() {
        for (int i = 0; i < 32; i++) slots[i] = ItemStack.EMPTY;
    }

    /**
     * Slots are compared by reference, not contents, so a replaced stack object counts as a change
     * even if it is equal. The window is read with the old scroll before the row count is
     * refreshed. When the count changes, scroll(player, 0) clamps scroll into the new range and
     * resends the thumb, and the next update call then sends the shifted window as diffs.
     */
    public void update(ArtifactInventory inv, ServerPlayer player) {
        List<UpdateData> updateDatas = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            ItemStack stack = inv.getItem(i + scroll * 4);
            if (slots[i] != stack) {
                updateDatas.add(new UpdateData(i, stack));
                slots[i] = stack;
            }
        }
        // An empty diff sends nothing, so an unchanged window costs no traffic.
        if (!updateDatas.isEmpty()) Networking.createPacket(new UpdatePacket(updateDatas)).send(player);
        int size = inv.size();
        int oldLine = line;
        // Example: 33 artifacts give ceil(8.25) = 9 rows.
        line = Mth.ceil(size / 4F);
        if (oldLine != line) scroll(player, 0);
    }

    /**
     * Client side: applies received slot changes to the mirror without touching scroll state.
     */
    private void update(List<UpdateData> datas) {
        for (UpdateData data : datas) {
            slots[data.slot] = data.stack;
        }
    }

    /**
     * offset is subtracted, so a positive wheel delta moves the window up. With 8 or fewer rows
     * scroll is pinned to 0. Example with 12 rows: scroll runs 0..4 and the span is 12*18-142 =
     * 74, so scroll 2 gives 2*18*115/74 = 55, while scroll 4, the last position, is set to 115
     * directly. 115 equals the widget's 142-pixel track minus the 27-pixel scroller.
     */
    private void scroll(ServerPlayer player, int offset) {
        canScroll = line > 8;
        scroll = canScroll ? Mth.clamp(scroll - offset, 0, line - 8) : 0;
        scrolling = canScroll && scroll == line - 8 ? 115 : scroll * 18 * 115 / (line * 18 - 142);
        Networking.createPacket(new ScrollingPacket(scrolling, canScroll)).send(player);
    }

    /**
     * Inverse of the mapping in scroll: y is the cursor offset in track pixels, and 2070 is 18 *
     * 115, so y * span / 2070 converts pixels to rows. Example with 12 rows: y = 57.5 gives
     * 57.5*74/2070 ≈ 2.06, truncated to row 2, with the thumb at 55.
     */
    private void drag(ServerPlayer player, double y) {
        canScroll = line > 8;
        scroll = canScroll ? Mth.clamp((int) (y * (line * 18 - 142) / 2070), 0, line - 8) : 0;
        scrolling = canScroll && scroll == line - 8 ? 115 : scroll * 18 * 115 / (line * 18 - 142);
        Networking.createPacket(new ScrollingPacket(scrolling, canScroll)).send(player);
    }

    /**
     * With an empty cursor, the stack at the clicked window slot is taken out onto the cursor.
     * With an artifact on the cursor, the carried stack goes to tryAdd whichever slot was clicked,
     * and the cursor is cleared only if that succeeds. Any other carried item is ignored.
     */
    private void carry(ServerPlayer player, int slot) {
        ItemStack carried = player.containerMenu.getCarried();
        if (carried.isEmpty()) {
            player.containerMenu.setCarried(player.getArtifactInventory().removeItemNoUpdate(slot + scroll * 4));
            player.getArtifactInventory().setChanged();
        }
        else if (carried.getItem() instanceof ArtifactItem) {
            if (player.getArtifactInventory().tryAdd(carried)) {
                player.containerMenu.setCarried(ItemStack.EMPTY);
                player.getArtifactInventory().setChanged();
            }
        }
    }

    /**
     * Does nothing unless the open menu implements IArtifactLink; this method does not remove the
     * stack from the inventory itself.
     */
    private void quickMove(ServerPlayer player, int slot) {
        if (player.containerMenu instanceof IArtifactLink link) {
            link.quickMove(player, player.getArtifactInventory().getItem(slot + scroll * 4));
        }
    }

    /**
     * Client side: these five methods only send requests, which the packet handlers below apply to
     * the server player's channel.
     */
    void scroll(int offset) {
        Networking.createPacket(new ScrollPacket(offset)).send();
    }

    void drag(double pos) {
        Networking.createPacket(new DragPacket(pos)).send();
    }

    void carry(int slot) {
        Networking.createPacket(new CarryPacket(0, slot)).send();
    }

    void quickMove(int slot) {
        Networking.createPacket(new CarryPacket(1, slot)).send();
    }

    /**
     * Sent when the widget is built; asks the server to mark the artifact inventory changed.
     */
    void flush() {
        Networking.createPacket(new FlushPacket()).send();
    }

    /**
     * Server to client: a count followed by (slot, stack) pairs. read must consume the fields in
     * exactly the order write produces them.
     */
    @NetworkPacket
    private static class UpdatePacket implements IPacket {
        private List<UpdateData> data;

        private UpdatePacket(List<UpdateData> data) {
            this.data = data;
        }

        @Override
        public void write(FriendlyByteBuf buffer) {
            buffer.writeInt(data.size());
            for (UpdateData datum : data) {
                buffer.writeInt(datum.slot);
                // The optional codec also encodes empty stacks, so a cleared slot is sent as a
                // change. The cast requires the buffer to be the registry-aware subtype.
                ItemStack.OPTIONAL_STREAM_CODEC.encode((RegistryFriendlyByteBuf) buffer, datum.stack);
            }
        }

        @Override
        public void read(FriendlyByteBuf buffer) {
            int size = buffer.readInt();
            ImmutableList.Builder<UpdateData> builder = ImmutableList.builder();
            for (int i = 0; i < size; i++) builder.add(new UpdateData(buffer.readInt(), ItemStack.OPTIONAL_STREAM_CODEC.decode((RegistryFriendlyByteBuf) buffer)));
            data = builder.build();
        }

        @Override
        public void handle(ServerPlayer sender) {
            // Runs against the local client player's channel; the sender argument is not used.
            assert Minecraft.getInstance().player != null;
            Minecraft.getInstance().player.getArtifactLinkChannel().update(data);
        }
    }

    /**
     * slot is a window index 0..31, not an inventory index.
     */
    private record UpdateData(int slot, ItemStack stack) {
    }

    /**
     * Server to client: the thumb offset and whether scrolling is active, copied straight into the
     * client channel's fields.
     */
    @NetworkPacket
    private static class ScrollingPacket implements IPacket {
        private int scroll;
        private boolean canScroll;

        private ScrollingPacket(int scroll, boolean canScroll) {
            this.scroll = scroll;
            this.canScroll = canScroll;
        }

        @Override
        public void write(FriendlyByteBuf buffer) {
            buffer.writeInt(scroll);
            buffer.writeBoolean(canScroll);
        }

        @Override
        public void read(FriendlyByteBuf buffer) {
            scroll = buffer.readInt();
            canScroll = buffer.readBoolean();
        }

        @Override
        public void handle(ServerPlayer player) {
            assert Minecraft.getInstance().player != null;
            ArtifactLinkChannel channel = Minecraft.getInstance().player.getArtifactLinkChannel();
            channel.scrolling = scroll;
            channel.canScroll = canScroll;
        }
    }

    /**
     * Client to server: a wheel delta passed to scroll(player, offset).
     */
    @NetworkPacket
    private static class ScrollPacket implements IPacket {
        private int offset;

        private ScrollPacket(int offset) {
            this.offset = offset;
        }

        @Override
        public void write(FriendlyByteBuf buffer) {
            buffer.writeInt(offset);
        }

        @Override
        public void read(FriendlyByteBuf buffer) {
            offset = buffer.readInt();
        }

        @Override
        public void handle(ServerPlayer player) {
            player.getArtifactLinkChannel().scroll(player, offset);
        }
    }

    /**
     * Client to server: the cursor offset within the track, passed to drag(player, y).
     */
    @NetworkPacket
    private static class DragPacket implements IPacket {
        private double pos;

        private DragPacket(double pos) {
            this.pos = pos;
        }

        @Override
        public void write(FriendlyByteBuf buffer) {
            buffer.writeDouble(pos);
        }

        @Override
        public void read(FriendlyByteBuf buffer) {
            pos = buffer.readDouble();
        }

        @Override
        public void handle(ServerPlayer player) {
            player.getArtifactLinkChannel().drag(player, pos);
        }
    }

    /**
     * Client to server: op 0 picks up or places through carry, and op 1 quick-moves; any other op
     * value is ignored.
     */
    @NetworkPacket
    private static class CarryPacket implements IPacket {
        private int op;
        private int index;

        private CarryPacket(int op, int index) {
            this.op = op;
            this.index = index;
        }

        @Override
        public void write(FriendlyByteBuf buffer) {
            buffer.writeInt(op);
            buffer.writeInt(index);
        }

        @Override
        public void read(FriendlyByteBuf buffer) {
            op = buffer.readInt();
            index = buffer.readInt();
        }

        @Override
        public void handle(ServerPlayer player) {
            ArtifactLinkChannel channel = player.getArtifactLinkChannel();
            // Rejects indices outside the 32-slot window before either op uses them.
            if (index < 0 || index >= channel.slots.length) return;
            switch (op) {
                case 0 -> channel.carry(player, index);
                case 1 -> channel.quickMove(player, index);
            }
        }
    }

    /**
     * Client to server with no payload.
     */
    @NetworkPacket
    private static class FlushPacket implements IPacket {
        @Override
        public void write(FriendlyByteBuf buffer) {
        }

        @Override
        public void read(FriendlyByteBuf buffer) {
        }

        @Override
        public void handle(ServerPlayer player) {
            player.getArtifactInventory().setChanged();
        }
    }
}
