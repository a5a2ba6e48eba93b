/*
 * Carries a scroll offset to the server, which scrolls the player's open artifact inventory menu.
 * The server then replies with an UpdateScreenStatePacket holding the menu's new scroll position
 * and whether it can scroll. Any other open menu ignores the packet.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.gui.ArtifactInventoryMenu;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.talrivel.genshincraft.network.Networking;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

@NetworkPacket
public class ScrollingScreenPacket implements IPacket {
    private double offset;

    public ScrollingScreenPacket(double offset) {
        this.offset = offset;
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.writeDouble(this.offset);
    }

    @Override
    public void read(FriendlyByteBuf buffer) {
        this.offset = buffer.readDouble();
    }

    @Override
    public void handle(ServerPlayer player) {
        if(player.containerMenu instanceof ArtifactInventoryMenu inventoryMenu) {
            inventoryMenu.scroll(offset);
            // A size of -1 tells the client handler to leave the count hint as it is, because that
            // handler only updates the hint for sizes of 0 or more.
            Networking.createPacket(new UpdateScreenStatePacket(inventoryMenu.scrolling, inventoryMenu.canScroll, -1)).send(player);
        }
    }
}
