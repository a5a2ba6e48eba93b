// Stand-in for Minecraft's net.minecraft.client.gui.screens.ChatScreen (the chat input line and its command suggestions; shows nothing).
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.CommandSuggestions;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    protected EditBox input;
    CommandSuggestions commandSuggestions;
    private final String initial;

    public ChatScreen(String initial) {
        super(Component.translatable("chat_screen.title"));
        this.initial = initial;
    }

    @Override
    protected void init() {
        input = new EditBox(font, 4, height - 12, width - 4, 12, Component.translatable("chat.editBox"));
        // Unlike Minecraft, the box gets no length limit, responder or initial focus.
        input.setValue(initial);
        addWidget(input);
        commandSuggestions = new CommandSuggestions(minecraft, this, input, font, false, false, 1, 10, true, -805306368);
        commandSuggestions.updateCommandInfo();
    }
}
