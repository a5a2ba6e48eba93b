// Stand-in for Minecraft's net.minecraft.client.StringSplitter (text width measuring and line wrapping).
package net.minecraft.client;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class StringSplitter {
    final WidthProvider widthProvider;

    public StringSplitter(WidthProvider widthProvider) {
        this.widthProvider = widthProvider;
    }

    public float stringWidth(String text) {
        if (text == null) return 0;
        float[] width = {0};
        // Every code point is measured here, including § formatting codes, which Minecraft's
        // splitter applies as style rather than measuring.
        text.codePoints().forEach(cp -> width[0] += widthProvider.getWidth(cp, Style.EMPTY));
        return width[0];
    }

    public float stringWidth(FormattedText text) {
        float[] width = {0};
        text.visit((style, s) -> {
            s.codePoints().forEach(cp -> width[0] += widthProvider.getWidth(cp, style));
            return Optional.empty();
        }, Style.EMPTY);
        return width[0];
    }

    public float stringWidth(FormattedCharSequence text) {
        float[] width = {0};
        text.accept((pos, style, cp) -> {
            width[0] += widthProvider.getWidth(cp, style);
            return true;
        });
        return width[0];
    }

    public List<FormattedText> splitLines(FormattedText text, int maxWidth, Style baseStyle) {
        IntArrayList cps = new IntArrayList();
        List<Style> styles = new ArrayList<>();
        text.visit((style, s) -> {
            s.codePoints().forEach(cp -> {
                cps.add(cp);
                styles.add(style);
            });
            return Optional.empty();
        }, baseStyle);
        int n = cps.size();
        float[] widths = new float[n];
        for (int i = 0; i < n; i++) widths[i] = widthProvider.getWidth(cps.getInt(i), styles.get(i));
        List<FormattedText> lines = new ArrayList<>();
        int start = 0;
        int lastSpace = -1;
        float width = 0;
        for (int i = 0; i < n; i++) {
            int cp = cps.getInt(i);
            if (cp == '\n') {
                lines.add(line(cps, styles, start, i));
                start = i + 1;
                lastSpace = -1;
                width = 0;
                continue;
            }
            width += widths[i];
            if (width > maxWidth && i > start) {
                boolean atSpace = lastSpace > start;
                lines.add(line(cps, styles, start, atSpace ? lastSpace : i));
                start = atSpace ? lastSpace + 1 : i;
                lastSpace = -1;
                width = 0;
                for (int k = start; k <= i; k++) width += widths[k];
            }
            if (cp == ' ') lastSpace = i;
        }
        lines.add(line(cps, styles, start, n));
        return lines;
    }

    private static FormattedText line(IntArrayList cps, List<Style> styles, int from, int to) {
        MutableComponent line = Component.empty();
        int i = from;
        while (i < to) {
            Style style = styles.get(i);
            StringBuilder piece = new StringBuilder();
            while (i < to && styles.get(i).equals(style)) piece.appendCodePoint(cps.getInt(i++));
            line.append(Component.literal(piece.toString()).setStyle(style));
        }
        return line;
    }

    @FunctionalInterface
    public interface WidthProvider {
        float getWidth(int codePoint, Style style);
    }
}
