/*
 * Client-to-server request that creates a portal from the entry chosen by index in the open portal
 * menu, then closes that menu.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.gui.CreatePlanePortalMenu;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

@NetworkPacket
public class CreatePlanePortalPacket implements IPacket {
    private int index;
    public CreatePlanePortalPacket(int index) {
        this.index = index;
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        // A VarInt keeps small indexes to one byte; read must also use readVarInt.
        buffer.writeVarInt(index);
    }

    @Override
    public void read(FriendlyByteBuf buffer) {
        index = buffer.readVarInt();
    }

    @Override
    public void handle(ServerPlayer player) {
        // Skipped when the sender's open menu is not a CreatePlanePortalMenu, so the container is
        // closed only after a portal is created.
        if (player.containerMenu instanceof CreatePlanePortalMenu menu) {
            menu.createPortal(index);
            player.closeContainer();
        }
    }
}
