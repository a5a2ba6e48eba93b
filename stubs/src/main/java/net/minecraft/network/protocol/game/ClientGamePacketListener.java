// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener (client-side play packet handlers).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.common.ClientCommonPacketListener;

public interface ClientGamePacketListener extends ClientCommonPacketListener {
    void handleAddEntity(ClientboundAddEntityPacket packet);
}
