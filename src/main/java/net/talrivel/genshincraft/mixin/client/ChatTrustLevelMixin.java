/*
 * Prevents the client from marking a signed chat message as modified when its unsigned content is
 * the mod's FormattedContents. This lets such messages replace their text without the
 * modified-message indicator.
 */
package net.talrivel.genshincraft.mixin.client;

import net.talrivel.genshincraft.network.FormattedContents;
import net.minecraft.client.multiplayer.chat.ChatTrustLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChatTrustLevel.class)
public class ChatTrustLevelMixin {
	/**
	 * Answers false at the head, before vanilla compares the contents. All other messages fall
	 * through to the vanilla check.
	 */
	@Inject(method = "isModified", at = @At("HEAD"), cancellable = true)
	private static void isModified(PlayerChatMessage playerChatMessage, Component component, CallbackInfoReturnable<Boolean> info) {
		if (playerChatMessage.unsignedContent() != null && playerChatMessage.unsignedContent().getContents() instanceof FormattedContents)
			info.setReturnValue(false);
	}
}
