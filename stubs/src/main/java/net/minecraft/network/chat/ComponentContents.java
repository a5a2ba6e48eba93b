// Stand-in for Minecraft's net.minecraft.network.chat.ComponentContents (the own content of a text component).
package net.minecraft.network.chat;

import com.mojang.serialization.MapCodec;
import net.minecraft.util.StringRepresentable;

import java.util.Optional;

public interface ComponentContents {
    default <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) {
        return Optional.empty();
    }

    default <T> Optional<T> visit(FormattedText.ContentConsumer<T> consumer) {
        return Optional.empty();
    }

    Type<?> type();

    record Type<T extends ComponentContents>(MapCodec<T> codec, String id) implements StringRepresentable {
        @Override
        public String getSerializedName() {
            return id;
        }
    }
}
