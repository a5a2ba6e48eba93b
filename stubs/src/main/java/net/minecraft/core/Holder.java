// Stand-in for Minecraft's net.minecraft.core.Holder (a registry entry or a direct value).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

public interface Holder<T> {
    T value();

    Kind kind();

    default boolean isBound() {
        return true;
    }

    default Optional<ResourceKey<T>> unwrapKey() {
        return Optional.empty();
    }

    default Stream<TagKey<T>> tags() {
        return Stream.empty();
    }

    default boolean is(ResourceLocation location) {
        return unwrapKey().map(k -> k.location().equals(location)).orElse(false);
    }

    default boolean is(ResourceKey<T> key) {
        return unwrapKey().map(k -> k == key).orElse(false);
    }

    default boolean is(Predicate<ResourceKey<T>> predicate) {
        return unwrapKey().map(predicate::test).orElse(false);
    }

    default boolean is(TagKey<T> tag) {
        return tags().anyMatch(tag::equals);
    }

    default boolean is(Holder<T> holder) {
        return this == holder || value() == holder.value();
    }

    default ResourceKey<T> getKey() {
        return unwrapKey().orElse(null);
    }

    default Holder<T> getDelegate() {
        return this;
    }

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    enum Kind {
        REFERENCE,
        DIRECT
    }

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public Kind kind() {
            return Kind.DIRECT;
        }
    }

    class Reference<T> implements Holder<T> {
        private ResourceKey<T> key;
        private T value;
        private Set<TagKey<T>> tags = Set.of();

        protected Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Takes no owner, unlike Minecraft's Holder.Reference.createStandAlone, which also binds
         * the holder to a HolderOwner that is later checked when the holder is serialized.
         */
        public static <T> Reference<T> createStandAlone(ResourceKey<T> key) {
            return new Reference<>(key, null);
        }

        public static <T> Reference<T> createIntrusive(T value) {
            return new Reference<>(null, value);
        }

        public ResourceKey<T> key() {
            if (key == null) throw new IllegalStateException("Trying to access unbound value '" + value + "' from registry");
            return key;
        }

        @Override
        public T value() {
            if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry");
            return value;
        }

        @Override
        public boolean isBound() {
            return key != null && value != null;
        }

        @Override
        public Kind kind() {
            return Kind.REFERENCE;
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.ofNullable(key);
        }

        @Override
        public Stream<TagKey<T>> tags() {
            return tags.stream();
        }

        public void bindKey(ResourceKey<T> key) {
            if (this.key != null && this.key != key) throw new IllegalStateException("Can't change holder key: existing=" + this.key + ", new=" + key);
            this.key = key;
        }

        public void bindValue(T value) {
            this.value = value;
        }

        public void bindTags(Collection<TagKey<T>> tags) {
            this.tags = Set.copyOf(tags);
        }
    }
}
