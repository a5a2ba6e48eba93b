// Stand-in for Minecraft's net.minecraft.network.chat.ChatDecorator (rewrites a player's chat message before it is sent).
package net.minecraft.network.chat;

import net.minecraft.server.level.ServerPlayer;

@FunctionalInterface
public interface ChatDecorator {
    ChatDecorator PLAIN = (sender, message) -> message;

    Component decorate(ServerPlayer sender, Component message);
}
