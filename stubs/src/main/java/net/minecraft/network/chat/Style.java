// Stand-in for Minecraft's net.minecraft.network.chat.Style (immutable text formatting; unset fields inherit).
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

import java.util.Objects;
import java.util.Optional;

public final class Style {
    public static final Style EMPTY = new Style(null, null, null, null, null, null, null);
    public static final ResourceLocation DEFAULT_FONT = ResourceLocation.withDefaultNamespace("default");
    final TextColor color;
    final Boolean bold;
    final Boolean italic;
    final Boolean underlined;
    final Boolean strikethrough;
    final Boolean obfuscated;
    final ResourceLocation font;

    Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated, ResourceLocation font) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.font = font;
    }

    public TextColor getColor() {
        return color;
    }

    public boolean isBold() {
        return bold == Boolean.TRUE;
    }

    public boolean isItalic() {
        return italic == Boolean.TRUE;
    }

    public boolean isUnderlined() {
        return underlined == Boolean.TRUE;
    }

    public boolean isStrikethrough() {
        return strikethrough == Boolean.TRUE;
    }

    public boolean isObfuscated() {
        return obfuscated == Boolean.TRUE;
    }

    public ResourceLocation getFont() {
        return font != null ? font : DEFAULT_FONT;
    }

    /**
     * A style equal to EMPTY also counts as empty here, while the real method checks only identity
     * with EMPTY.
     */
    public boolean isEmpty() {
        return this == EMPTY || equals(EMPTY);
    }

    /**
     * Every with-method here builds a new instance, where the real Style returns itself when the
     * value is unchanged and returns EMPTY when all fields end up unset.
     */
    public Style withColor(TextColor color) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    public Style withColor(ChatFormatting formatting) {
        return withColor(formatting != null ? TextColor.fromLegacyFormat(formatting) : null);
    }

    public Style withColor(int rgb) {
        return withColor(TextColor.fromRgb(rgb));
    }

    public Style withBold(Boolean bold) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    public Style withItalic(Boolean italic) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    public Style withUnderlined(Boolean underlined) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    public Style withStrikethrough(Boolean strikethrough) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    public Style withObfuscated(Boolean obfuscated) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    public Style withFont(ResourceLocation font) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case OBFUSCATED -> withObfuscated(true);
            case BOLD -> withBold(true);
            case STRIKETHROUGH -> withStrikethrough(true);
            case UNDERLINE -> withUnderlined(true);
            case ITALIC -> withItalic(true);
            case RESET -> EMPTY;
            default -> withColor(f);
        };
    }

    public Style applyLegacyFormat(ChatFormatting f) {
        if (f.isColor()) return new Style(TextColor.fromLegacyFormat(f), false, false, false, false, false, font);
        return applyFormat(f);
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style s = this;
        for (ChatFormatting f : formats) s = s.applyFormat(f);
        return s;
    }

    public Style applyTo(Style parent) {
        if (this == EMPTY) return parent;
        if (parent == EMPTY) return this;
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold, italic != null ? italic : parent.italic,
                underlined != null ? underlined : parent.underlined, strikethrough != null ? strikethrough : parent.strikethrough,
                obfuscated != null ? obfuscated : parent.obfuscated, font != null ? font : parent.font);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Style s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold) && Objects.equals(italic, s.italic)
                && Objects.equals(underlined, s.underlined) && Objects.equals(strikethrough, s.strikethrough) && Objects.equals(obfuscated, s.obfuscated) && Objects.equals(font, s.font);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    public static final class Serializer {
        /**
         * This codec reads and writes only these seven keys; any click, hover or insertion entries
         * in the data are ignored rather than decoded.
         */
        public static final MapCodec<Style> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                TextColor.CODEC.optionalFieldOf("color").forGetter(s -> Optional.ofNullable(s.color)),
                Codec.BOOL.optionalFieldOf("bold").forGetter(s -> Optional.ofNullable(s.bold)),
                Codec.BOOL.optionalFieldOf("italic").forGetter(s -> Optional.ofNullable(s.italic)),
                Codec.BOOL.optionalFieldOf("underlined").forGetter(s -> Optional.ofNullable(s.underlined)),
                Codec.BOOL.optionalFieldOf("strikethrough").forGetter(s -> Optional.ofNullable(s.strikethrough)),
                Codec.BOOL.optionalFieldOf("obfuscated").forGetter(s -> Optional.ofNullable(s.obfuscated)),
                ResourceLocation.CODEC.optionalFieldOf("font").forGetter(s -> Optional.ofNullable(s.font))
        ).apply(i, (color, bold, italic, underlined, strikethrough, obfuscated, font) -> new Style(color.orElse(null), bold.orElse(null),
                italic.orElse(null), underlined.orElse(null), strikethrough.orElse(null), obfuscated.orElse(null), font.orElse(null))));
        public static final Codec<Style> CODEC = MAP_CODEC.codec();

        private Serializer() {
        }
    }
}
