/*
 * Forwards a left click with its SyncData payload to the server. The server passes the payload to
 * the item in the player's main hand, but only when that item handles left-click events. The
 * payload's own write and read define the wire format.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.interfaces.ILeftClickEvent;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.talrivel.genshincraft.network.SyncData;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

@NetworkPacket
public class ItemLeftClickPacket implements IPacket {
    private SyncData data;

    public ItemLeftClickPacket(SyncData data) {
        this.data = data;
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        data.write(buffer);
    }

    @Override
    public void read(FriendlyByteBuf buffer) {
        // read builds a fresh SyncData because a decoded packet has no instance to fill yet.
        data = new SyncData();
        data.read(buffer);
    }

    @Override
    public void handle(ServerPlayer player) {
        ItemStack stack = player.getMainHandItem();
        if(stack.getItem() instanceof ILeftClickEvent leftClickEvent) leftClickEvent.onClick(player, stack, player.level(), data);
    }
}
