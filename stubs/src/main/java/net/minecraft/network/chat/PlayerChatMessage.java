// Stand-in for Minecraft's net.minecraft.network.chat.PlayerChatMessage (a chat message; signing not modelled).
package net.minecraft.network.chat;

import java.util.UUID;

public record PlayerChatMessage(UUID sender, String signedContent, Component unsignedContent) {
}
