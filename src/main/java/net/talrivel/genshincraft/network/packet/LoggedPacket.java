/*
 * Empty signal packet: write and read carry no bytes, so its arrival is the whole message. Its
 * only effect on the server is firing the custom logged-in advancement trigger for the sending
 * player.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.advancement.CustomTriggers;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

@NetworkPacket
public class LoggedPacket implements IPacket {
    @Override
    public void write(FriendlyByteBuf buffer) {

    }

    @Override
    public void read(FriendlyByteBuf buffer) {

    }

    @Override
    public void handle(ServerPlayer player) {
        CustomTriggers.LOGGED_IN.trigger(player);
    }
}
