// Stand-in for Minecraft's net.minecraft.util.StringDecomposer (splits text into styled code points, honouring legacy codes).
package net.minecraft.util;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

import java.util.Optional;

public final class StringDecomposer {
    private static final char REPLACEMENT_CHAR = '\ufffd';

    private StringDecomposer() {
    }

    private static boolean feed(Style style, FormattedCharSink sink, int position, char c) {
        return Character.isSurrogate(c) ? sink.accept(position, style, REPLACEMENT_CHAR) : sink.accept(position, style, c);
    }

    public static boolean iterate(String text, Style style, FormattedCharSink sink) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isHighSurrogate(c) && i + 1 < text.length() && Character.isLowSurrogate(text.charAt(i + 1))) {
                if (!sink.accept(i, style, Character.toCodePoint(c, text.charAt(++i)))) return false;
            } else if (!feed(style, sink, i, c)) return false;
        }
        return true;
    }

    public static boolean iterateFormatted(String text, Style style, FormattedCharSink sink) {
        return iterateFormatted(text, 0, style, style, sink);
    }

    public static boolean iterateFormatted(String text, int skip, Style current, Style reset, FormattedCharSink sink) {
        Style style = current;
        for (int i = skip; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ChatFormatting.PREFIX_CODE) {
                if (i + 1 >= text.length()) break;
                ChatFormatting f = ChatFormatting.getByCode(text.charAt(++i));
                if (f != null) style = f == ChatFormatting.RESET ? reset : style.applyLegacyFormat(f);
            } else if (Character.isHighSurrogate(c) && i + 1 < text.length() && Character.isLowSurrogate(text.charAt(i + 1))) {
                if (!sink.accept(i, style, Character.toCodePoint(c, text.charAt(++i)))) return false;
            } else if (!feed(style, sink, i, c)) return false;
        }
        return true;
    }

    public static boolean iterateFormatted(FormattedText text, Style style, FormattedCharSink sink) {
        // A reset formatting code here falls back to the current part's own style, while Minecraft
        // resets to the style passed in for the whole text.
        return text.visit((s, string) -> iterateFormatted(string, 0, s, s, sink) ? Optional.empty() : FormattedText.STOP_ITERATION, style).isEmpty();
    }
}
