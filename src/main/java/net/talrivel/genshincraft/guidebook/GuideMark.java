/*
 * Describes a guidebook mark by name, whether it takes no content, its type and its processor; all
 * marks are gathered once from an event into registries.
 */
package net.talrivel.genshincraft.guidebook;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.Optional;

import net.neoforged.fml.ModLoader;

public record GuideMark(String name, boolean empty, Type type, Processor<?> processor) {
    public static final Map<String, GuideMark> registries = ImmutableMap.copyOf(ModLoader.postEventWithReturn(new AddGuideBookMarkEvent()).marks);

    /**
     * Unchecked cast to the caller's T; a wrong T fails only where the result is used.
     */
    public <T> Processor<T> of() {
        return (Processor<T>) processor;
    }

    public interface Processor<T> {
        Optional<T> process(GuideBook.MarkContent content);
    }

    public enum Type {
        CONFIG,
        RENDER,
        ACTION
    }
}
