// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence (a replayable sequence of styled code points).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

import java.util.List;

@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = sink -> true;

    boolean accept(FormattedCharSink sink);

    static FormattedCharSequence forward(String text, Style style) {
        return text.isEmpty() ? EMPTY : sink -> StringDecomposer.iterate(text, style, sink);
    }

    static FormattedCharSequence composite(FormattedCharSequence first, FormattedCharSequence second) {
        return sink -> first.accept(sink) && second.accept(sink);
    }

    static FormattedCharSequence composite(FormattedCharSequence... parts) {
        return composite(List.of(parts));
    }

    static FormattedCharSequence composite(List<FormattedCharSequence> parts) {
        List<FormattedCharSequence> copy = List.copyOf(parts);
        return switch (copy.size()) {
            case 0 -> EMPTY;
            case 1 -> copy.getFirst();
            default -> sink -> {
                for (FormattedCharSequence part : copy) if (!part.accept(sink)) return false;
                return true;
            };
        };
    }
}
