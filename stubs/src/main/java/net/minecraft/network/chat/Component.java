// Stand-in for Minecraft's net.minecraft.network.chat.Component (styled text tree: contents + siblings).
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import net.minecraft.network.chat.contents.KeybindContents;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.util.FormattedCharSequence;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public interface Component extends Message, FormattedText {
    Style getStyle();

    ComponentContents getContents();

    List<Component> getSiblings();

    FormattedCharSequence getVisualOrderText();

    @Override
    default String getString() {
        return FormattedText.super.getString();
    }

    default String tryCollapseToString() {
        return getContents() instanceof PlainTextContents p && getSiblings().isEmpty() && getStyle().isEmpty() ? p.text() : null;
    }

    default MutableComponent plainCopy() {
        return MutableComponent.create(getContents());
    }

    default MutableComponent copy() {
        return new MutableComponent(getContents(), new ArrayList<>(getSiblings()), getStyle());
    }

    @Override
    default <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style) {
        Style merged = getStyle().applyTo(style);
        Optional<T> result = getContents().visit(consumer, merged);
        if (result.isPresent()) return result;
        for (Component sibling : getSiblings()) {
            result = sibling.visit(consumer, merged);
            if (result.isPresent()) return result;
        }
        return Optional.empty();
    }

    @Override
    default <T> Optional<T> visit(ContentConsumer<T> consumer) {
        Optional<T> result = getContents().visit(consumer);
        if (result.isPresent()) return result;
        for (Component sibling : getSiblings()) {
            result = sibling.visit(consumer);
            if (result.isPresent()) return result;
        }
        return Optional.empty();
    }

    static MutableComponent literal(String text) {
        return MutableComponent.create(PlainTextContents.create(text));
    }

    static MutableComponent translatable(String key) {
        return MutableComponent.create(new TranslatableContents(key, null, TranslatableContents.NO_ARGS));
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, null, args));
    }

    static MutableComponent translatableWithFallback(String key, String fallback) {
        return MutableComponent.create(new TranslatableContents(key, fallback, TranslatableContents.NO_ARGS));
    }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, fallback, args));
    }

    static MutableComponent empty() {
        return MutableComponent.create(PlainTextContents.EMPTY);
    }

    static MutableComponent keybind(String name) {
        return MutableComponent.create(new KeybindContents(name));
    }
}
