// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestion (one completion text for a span).
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.StringRange;

import java.util.Objects;

/**
 * Unlike Brigadier's Suggestion, this stub does not implement Comparable, so there is no
 * case-sensitive compareTo by text, only compareToIgnoreCase.
 */
public class Suggestion {
    private final StringRange range;
    private final String text;
    private final Message tooltip;

    public Suggestion(StringRange range, String text) {
        this(range, text, null);
    }

    public Suggestion(StringRange range, String text, Message tooltip) {
        this.range = range;
        this.text = text;
        this.tooltip = tooltip;
    }

    public StringRange getRange() {
        return range;
    }

    public String getText() {
        return text;
    }

    public Message getTooltip() {
        return tooltip;
    }

    public String apply(String input) {
        if (range.getStart() == 0 && range.getEnd() == input.length()) return text;
        return input.substring(0, range.getStart()) + text + input.substring(range.getEnd());
    }

    public Suggestion expand(String command, StringRange range) {
        if (range.equals(this.range)) return this;
        String expanded = command.substring(range.getStart(), this.range.getStart()) + text + command.substring(this.range.getEnd(), range.getEnd());
        return new Suggestion(range, expanded, tooltip);
    }

    public int compareToIgnoreCase(Suggestion o) {
        return text.compareToIgnoreCase(o.text);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Suggestion s && range.equals(s.range) && text.equals(s.text) && Objects.equals(tooltip, s.tooltip);
    }

    @Override
    public int hashCode() {
        return Objects.hash(range, text, tooltip);
    }
}
