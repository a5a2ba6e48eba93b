/*
 * Client-to-server scroll update for the artifact inventory menu. The server applies the dragged
 * position, then sends the menu's resulting scroll state back to the same player.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.gui.ArtifactInventoryMenu;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.talrivel.genshincraft.network.Networking;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

@NetworkPacket
public class DraggingScreenPacket implements IPacket {
    /**
     * Raw drag position from the client, passed straight to menu.drag.
     */
    private double pos;

    public DraggingScreenPacket(double pos) {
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
        // Ignored when the sender's open menu is not an ArtifactInventoryMenu.
        if (player.containerMenu instanceof ArtifactInventoryMenu menu) {
            menu.drag(pos);
            // Sends back the state the menu now holds, not the client's value, and only to this
            // player.
            Networking.createPacket(new UpdateScreenStatePacket(menu.scrolling, menu.canScroll, -1)).send(player);
        }
    }
}
