// Stand-in for Minecraft's net.minecraft.network.chat.contents.PlainTextContents (literal text content).
package net.minecraft.network.chat.contents;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

import java.util.Optional;

public interface PlainTextContents extends ComponentContents {
    MapCodec<PlainTextContents> CODEC = Codec.STRING.fieldOf("text").xmap(PlainTextContents::create, PlainTextContents::text);
    ComponentContents.Type<PlainTextContents> TYPE = new ComponentContents.Type<>(CODEC, "text");
    /**
     * Here EMPTY is a LiteralContents, so visiting it hands the consumer an empty string, while
     * Minecraft's EMPTY is a separate object whose visit never calls the consumer.
     */
    PlainTextContents EMPTY = new LiteralContents("");

    static PlainTextContents create(String text) {
        return text.isEmpty() ? EMPTY : new LiteralContents(text);
    }

    String text();

    @Override
    default ComponentContents.Type<?> type() {
        return TYPE;
    }

    record LiteralContents(String text) implements PlainTextContents {
        @Override
        public <T> Optional<T> visit(FormattedText.ContentConsumer<T> consumer) {
            return consumer.accept(text);
        }

        @Override
        public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) {
            return consumer.accept(style, text);
        }

        @Override
        public String toString() {
            return "literal{" + text + "}";
        }
    }
}
