/*
 * Extends the chat command-suggestion box so that, in plain chat, each ${...} span in the edit box
 * is drawn with separate colors for the dollar sign, the braces and the text between them.
 * updateCommandInfo rescans the whole input each time the base class refreshes command info, and
 * stores the spans as absolute start and end indices. formatChat then reads those spans to color
 * whichever slice of the input it is asked to render. When a command parse is present, the base
 * class's command formatting is used instead.
 */
package net.talrivel.genshincraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.CommandSuggestions;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Tuple;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class InterpolationSuggestions extends CommandSuggestions {
    /**
     * Styles for the three parts of a highlighted span: the dollar sign, the braces and the inner
     * text.
     */
    private static final Style Dollar = Style.EMPTY.withColor(0x28ABB5);
    private static final Style Border = Style.EMPTY.withColor(0x56AA72);
    private static final Style Content = Style.EMPTY.withColor(0xC77DBB);

    /**
     * Half-open [start, end) index pairs into the full input, rebuilt by updateCommandInfo; for "a
     * ${x} b" it holds (2, 6).
     */
    private final List<Tuple<Integer, Integer>> highlights = new ArrayList<>();

    public InterpolationSuggestions(Minecraft minecraft, Screen screen, EditBox input, Font font, boolean commands, boolean suggestOnlyCommands, int lineStart, int suggestionLineLimit, boolean anchorToBottom, int fillColor) {
        super(minecraft, screen, input, font, commands, suggestOnlyCommands, lineStart, suggestionLineLimit, anchorToBottom, fillColor);
    }

    @Override
    public void updateCommandInfo() {
        super.updateCommandInfo();
        highlights.clear();
        var s = input.getValue();
        // Index of the latest "${", or -1 when none is open; a later "${" restarts the span, and a
        // "}" with no open span is ignored.
        var start = -1;
        for (var i = 0; i < s.length(); i++) {
            var ch = s.charAt(i);
            var next = i + 1 < s.length() ? s.charAt(i + 1) : '\0';
            if (ch == '$' && next == '{') {
                start = i;
            }
            if (ch == '}' && start >= 0) {
                highlights.add(new Tuple<>(start, i + 1));
                start = -1;
            }
        }
    }

    /**
     * a is the input index where originValue begins, and last tracks the input index up to which
     * text has been emitted. Every bound is shifted by a and clamped to originValue, so spans that
     * start before or end after the slice show only their visible part.
     */
    @NotNull
    public FormattedCharSequence formatChat(@NotNull String originValue, int a) {
        if (this.currentParse != null) {
            return formatText(this.currentParse, originValue, a);
        } else {
            var list = new ArrayList<FormattedCharSequence>();
            var last = a;
            for (var highlight : highlights) {
                // The span lies wholly before what has already been emitted.
                if (last > highlight.getB()) continue;
                // Unstyled text between the previous span and this one; the check keeps the
                // substring's end from falling before its start.
                if (last < highlight.getA() && Math.min(originValue.length(), highlight.getA() - a) - Math.max(0, last - a) >= 0) {
                    list.add(FormattedCharSequence.forward(originValue.substring(Math.max(0, last - a), Math.min(originValue.length(), highlight.getA() - a)), Style.EMPTY));
                }
                // Skipped when the span starts past the end of the slice. Trace for input "a ${x}
                // b" with a = 0: "a " is plain, then "$", "{", "x" and "}" are styled, last
                // becomes 6, and " b" follows as the tail.
                if (Math.min(originValue.length(), highlight.getB() - a) - Math.max(0, highlight.getA() - a) >= 0) {
                    var s = originValue.substring(Math.max(0, highlight.getA() - a), Math.min(originValue.length(), highlight.getB() - a));
                    if (s.startsWith("${")) {
                        list.add(FormattedCharSequence.forward("$", Dollar));
                        list.add(FormattedCharSequence.forward("{", Border));
                    } else {
                        // A slice that cuts the span may begin at its "{" or end right after its
                        // "$", so each marker is added only if present.
                        if (s.startsWith("$")) list.add(FormattedCharSequence.forward("$", Dollar));
                        if (s.startsWith("{")) list.add(FormattedCharSequence.forward("{", Border));
                    }
                    // Every $, { and } is removed from the piece before it is styled as content,
                    // because the markers are emitted separately.
                    list.add(FormattedCharSequence.forward(s.replaceAll("[${}]", ""), Content));
                    if (s.endsWith("}")) list.add(FormattedCharSequence.forward("}", Border));
                }
                last = highlight.getB();
            }
            // Remaining text after the last span, skipped when that span reached past the end of
            // the slice.
            if (last - a <= originValue.length())
                list.add(FormattedCharSequence.forward(originValue.substring(Math.max(0, last - a)), Style.EMPTY));
            return FormattedCharSequence.composite(list);
        }
    }
}
