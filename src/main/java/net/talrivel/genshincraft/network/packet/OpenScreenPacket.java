/*
 * Asks the server to open one of three inventory menus for the player, chosen by a single int sent
 * on the wire. The no-argument constructor leaves id at 0 until read fills it in.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.gui.ArtifactInventoryGuiProvider;
import net.talrivel.genshincraft.gui.ExtraInventoryGuiProvider;
import net.talrivel.genshincraft.gui.TrinketsInventoryGuiProvider;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

@NetworkPacket
public class OpenScreenPacket implements IPacket {
    private int id;
    public OpenScreenPacket(int id) {
        this.id = id;
    }

    public OpenScreenPacket() {}

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.writeInt(id);
    }

    @Override
    public void read(FriendlyByteBuf buffer) {
        this.id = buffer.readInt();
    }

    @Override
    public void handle(ServerPlayer player) {
        // 0 opens the extra inventory, 1 the artifact inventory and 2 the trinkets inventory. Any
        // other value falls through the switch and opens nothing.
        switch (id) {
            case 0 -> player.openMenu(new ExtraInventoryGuiProvider());
            case 1 -> player.openMenu(new ArtifactInventoryGuiProvider());
            case 2 -> player.openMenu(new TrinketsInventoryGuiProvider());
        }
    }
}
