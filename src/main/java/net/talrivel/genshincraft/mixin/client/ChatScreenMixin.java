/*
 * Swaps the suggestion helper that the chat screen's init builds for an InterpolationSuggestions,
 * so the chat input gets its suggestions and its text colouring from that subclass instead of the
 * vanilla one.
 */
package net.talrivel.genshincraft.mixin.client;

import net.talrivel.genshincraft.network.InterpolationSuggestions;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.CommandSuggestions;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ChatScreen.class)
public class ChatScreenMixin {
	/**
	 * The chat line gets InterpolationSuggestions, which highlights ${...} in chat. The vanilla
	 * constructor binds the input's formatter to its own private formatChat, so it is set again.
	 */
	@Redirect(method = "init", at = @At(value = "NEW", target = "(Lnet/minecraft/client/Minecraft;Lnet/minecraft/client/gui/screens/Screen;Lnet/minecraft/client/gui/components/EditBox;Lnet/minecraft/client/gui/Font;ZZIIZI)Lnet/minecraft/client/gui/components/CommandSuggestions;"))
	private CommandSuggestions init(Minecraft minecraft, Screen screen, EditBox input, Font font, boolean commands, boolean suggestOnlyCommands, int lineStart, int suggestionLineLimit, boolean anchorToBottom, int fillColor) {
		// Takes the same ten arguments the vanilla constructor call received, passed on unchanged,
		// so layout, limits, anchoring and fill colour stay as vanilla set them.
		var suggestions = new InterpolationSuggestions(minecraft, screen, input, font, commands, suggestOnlyCommands, lineStart, suggestionLineLimit, anchorToBottom, fillColor);
		// Set only after the constructor has returned, so this binding is the one the input keeps.
		input.setFormatter(suggestions::formatChat);
		// Returned in place of the vanilla object, so the rest of init works with this instance.
		return suggestions;
	}
}
