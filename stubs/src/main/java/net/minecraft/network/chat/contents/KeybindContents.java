// Stand-in for Minecraft's net.minecraft.network.chat.contents.KeybindContents (key binding name content; shown by name).
package net.minecraft.network.chat.contents;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

import java.util.Optional;

public record KeybindContents(String name) implements ComponentContents {
    public static final MapCodec<KeybindContents> CODEC = Codec.STRING.fieldOf("keybind").xmap(KeybindContents::new, KeybindContents::name);
    public static final ComponentContents.Type<KeybindContents> TYPE = new ComponentContents.Type<>(CODEC, "keybind");

    @Override
    public <T> Optional<T> visit(FormattedText.ContentConsumer<T> consumer) {
        // Hands over the raw binding name, where the real class visits the component its key
        // resolver builds for that name.
        return consumer.accept(name);
    }

    @Override
    public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) {
        return consumer.accept(style, name);
    }

    @Override
    public ComponentContents.Type<?> type() {
        return TYPE;
    }
}
