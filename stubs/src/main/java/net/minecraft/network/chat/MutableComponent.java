// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent (the concrete, editable component).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.util.FormattedCharSequence;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings;
    private Style style;
    private FormattedCharSequence visualOrderText = FormattedCharSequence.EMPTY;
    private Language decomposedWith;

    MutableComponent(ComponentContents contents, List<Component> siblings, Style style) {
        this.contents = contents;
        this.siblings = siblings;
        this.style = style;
    }

    public static MutableComponent create(ComponentContents contents) {
        return new MutableComponent(contents, new ArrayList<>(), Style.EMPTY);
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent append(String text) {
        return text.isEmpty() ? this : append(Component.literal(text));
    }

    public MutableComponent append(Component component) {
        siblings.add(component);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> modifier) {
        return setStyle(modifier.apply(getStyle()));
    }

    public MutableComponent withStyle(Style style) {
        return setStyle(style.applyTo(getStyle()));
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        return setStyle(getStyle().applyFormats(formats));
    }

    public MutableComponent withStyle(ChatFormatting format) {
        return setStyle(getStyle().applyFormat(format));
    }

    public MutableComponent withColor(int color) {
        return setStyle(getStyle().withColor(color));
    }

    @Override
    public FormattedCharSequence getVisualOrderText() {
        Language language = Language.getInstance();
        if (decomposedWith != language) {
            visualOrderText = language.getVisualOrder(this);
            decomposedWith = language;
        }
        return visualOrderText;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof MutableComponent c && contents.equals(c.contents) && style.equals(c.style) && siblings.equals(c.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contents, style, siblings);
    }
}
