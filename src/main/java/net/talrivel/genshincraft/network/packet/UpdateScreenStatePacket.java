/*
 * Pushes the artifact menu's scroll state from the server to the client. There it is copied onto
 * the menu behind the open artifact inventory screen. If another screen is open, the packet has no
 * effect.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.gui.ArtifactInventoryMenu;
import net.talrivel.genshincraft.gui.ArtifactInventoryScreen;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

@NetworkPacket
public class UpdateScreenStatePacket implements IPacket {
    private int scrolling;
    private int size;
    private boolean can;

    /**
     * The constructor takes scrolling, can, size, but the wire order is scrolling, size, can.
     */
    public UpdateScreenStatePacket(int scrolling, boolean can, int size) {
        this.scrolling = scrolling;
        this.can = can;
        this.size = size;
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.writeInt(this.scrolling);
        buffer.writeInt(this.size);
        buffer.writeBoolean(this.can);
    }

    @Override
    public void read(FriendlyByteBuf buffer) {
        this.scrolling = buffer.readInt();
        this.size = buffer.readInt();
        this.can = buffer.readBoolean();
    }

    @Override
    public void handle(ServerPlayer player) {
        if(Minecraft.getInstance().screen instanceof ArtifactInventoryScreen screen) {
            ((ArtifactInventoryMenu) screen.getMenu()).scrolling = this.scrolling;
            ((ArtifactInventoryMenu) screen.getMenu()).canScroll = this.can;
            // A negative size leaves the hint unchanged; a size of 37 shows 37/2000.
            if(this.size >= 0) screen.hint = Component.literal(this.size + "/2000");
        }
    }
}
