/*
 * Declares a packet that writes itself to a buffer, reads itself back and is handled for a server
 * player. read must consume fields in the same order that write produced them.
 */
package net.talrivel.genshincraft.interfaces;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

public interface IPacket {
    void write(FriendlyByteBuf buf);

    void read(FriendlyByteBuf buf);

    void handle(ServerPlayer player);
}
