// Stand-in for Minecraft's net.minecraft.client.gui.components.CommandSuggestions (chat input command state; shows nothing).
package net.minecraft.client.gui.components;

import com.mojang.brigadier.ParseResults;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class CommandSuggestions {
    final Minecraft minecraft;
    final Screen screen;
    protected final EditBox input;
    final Font font;
    private final boolean commandsOnly;
    private final boolean onlyShowIfCursorPastError;
    final int lineStartOffset;
    final int suggestionLineLimit;
    final boolean anchorToBottom;
    final int fillColor;
    protected ParseResults<?> currentParse;

    public CommandSuggestions(Minecraft minecraft, Screen screen, EditBox input, Font font, boolean commandsOnly, boolean onlyShowIfCursorPastError, int lineStartOffset, int suggestionLineLimit, boolean anchorToBottom, int fillColor) {
        this.minecraft = minecraft;
        this.screen = screen;
        this.input = input;
        this.font = font;
        this.commandsOnly = commandsOnly;
        this.onlyShowIfCursorPastError = onlyShowIfCursorPastError;
        this.lineStartOffset = lineStartOffset;
        this.suggestionLineLimit = suggestionLineLimit;
        this.anchorToBottom = anchorToBottom;
        this.fillColor = fillColor;
    }

    /**
     * This only drops a stale parse, while the game reparses the input with the command dispatcher
     * and refreshes suggestions.
     */
    public void updateCommandInfo() {
        String text = input.getValue();
        if (currentParse != null && !currentParse.getReader().getString().equals(text)) currentParse = null;
        if (!commandsOnly && !text.startsWith("/")) currentParse = null;
    }

    /**
     * The text comes back unstyled here, while the game colours each parsed argument.
     */
    protected static FormattedCharSequence formatText(ParseResults<?> parse, String text, int offset) {
        return FormattedCharSequence.forward(text, Style.EMPTY);
    }
}
