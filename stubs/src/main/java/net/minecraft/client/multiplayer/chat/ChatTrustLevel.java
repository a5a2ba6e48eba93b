// Stand-in for Minecraft's net.minecraft.client.multiplayer.chat.ChatTrustLevel (how far a chat message is trusted).
package net.minecraft.client.multiplayer.chat;

import java.time.Instant;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;

public enum ChatTrustLevel {
    SECURE, MODIFIED, NOT_SECURE;

    /**
     * Never gives NOT_SECURE and ignores the timestamp, unlike Minecraft, which gives it for
     * unsigned messages.
     */
    public static ChatTrustLevel evaluate(PlayerChatMessage message, Component decoratedContent, Instant timestamp) {
        return isModified(message, decoratedContent) ? MODIFIED : SECURE;
    }

    private static boolean isModified(PlayerChatMessage message, Component decoratedContent) {
        return message.unsignedContent() != null && !message.unsignedContent().equals(decoratedContent);
    }
}
