/*
 * Empty signal packet: write and read carry no bytes. On receipt the server calls init on the
 * player's open container if that container implements the server-init interface, and any other
 * menu is left alone.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.IServerInitGUI;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

@NetworkPacket
public class InitScreenPacket implements IPacket {
    @Override
    public void write(FriendlyByteBuf buffer) {

    }

    @Override
    public void read(FriendlyByteBuf buffer) {

    }

    @Override
    public void handle(ServerPlayer player) {
        if(player.containerMenu instanceof IServerInitGUI gui) {
            gui.init(player);
        }
    }
}
