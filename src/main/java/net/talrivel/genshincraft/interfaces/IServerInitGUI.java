/*
 * Declares server-side GUI initialization for a given server player.
 */
package net.talrivel.genshincraft.interfaces;

import net.minecraft.server.level.ServerPlayer;

public interface IServerInitGUI {
    void init(ServerPlayer player);
}
