// Stand-in for Minecraft's net.minecraft.network.chat.TextColor (an RGB text colour, optionally named).
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.ChatFormatting;

import java.util.Locale;

public final class TextColor {
    public static final Codec<TextColor> CODEC = Codec.STRING.comapFlatMap(TextColor::parseColor, TextColor::serialize);
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        // Out-of-range values are masked to 24 bits here, so "#1FFFFFF" parses as white, while the
        // real parseColor rejects values above 0xFFFFFF as out of range.
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    private TextColor(int value) {
        this(value, null);
    }

    public static TextColor fromRgb(int color) {
        return new TextColor(color);
    }

    public static TextColor fromLegacyFormat(ChatFormatting formatting) {
        return formatting.isColor() ? new TextColor(formatting.getColor(), formatting.getName()) : null;
    }

    public static DataResult<TextColor> parseColor(String color) {
        if (color.startsWith("#")) {
            try {
                return DataResult.success(fromRgb(Integer.parseInt(color.substring(1), 16)));
            } catch (NumberFormatException e) {
                return DataResult.error(() -> "Invalid color value: " + color);
            }
        }
        ChatFormatting f = ChatFormatting.getByName(color);
        return f != null && f.isColor() ? DataResult.success(fromLegacyFormat(f)) : DataResult.error(() -> "Invalid color name: " + color);
    }

    public int getValue() {
        return value;
    }

    public String serialize() {
        return name != null ? name : String.format(Locale.ROOT, "#%06X", value);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof TextColor c && value == c.value && java.util.Objects.equals(name, c.name);
    }

    @Override
    public int hashCode() {
        return 31 * value + (name == null ? 0 : name.hashCode());
    }

    @Override
    public String toString() {
        return serialize();
    }
}
