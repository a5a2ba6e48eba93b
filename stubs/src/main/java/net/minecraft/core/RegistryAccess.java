// Stand-in for Minecraft's net.minecraft.core.RegistryAccess (a set of registries looked up by key).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public interface RegistryAccess extends HolderLookup.Provider {
    Frozen EMPTY = new ImmutableRegistryAccess(List.of()).freeze();

    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    Stream<Registry<?>> registries();

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    @Override
    default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registry(key).map(Registry::asLookup);
    }

    default Frozen freeze() {
        // Builds the frozen view from the same registry objects without freezing any of them; in
        // Minecraft, freeze() also freezes each registry so that it no longer accepts new entries.
        return new ImmutableRegistryAccess(registries().toList()).freeze();
    }

    interface Frozen extends RegistryAccess {
    }

    class ImmutableRegistryAccess implements RegistryAccess {
        private final Map<ResourceKey<? extends Registry<?>>, Registry<?>> registries = new LinkedHashMap<>();

        public ImmutableRegistryAccess(List<? extends Registry<?>> registries) {
            for (Registry<?> r : registries) this.registries.put(r.key(), r);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
            return Optional.ofNullable((Registry<E>) registries.get(key));
        }

        @Override
        public Stream<Registry<?>> registries() {
            return registries.values().stream();
        }

        @Override
        public Frozen freeze() {
            ImmutableRegistryAccess self = this;
            return new Frozen() {
                @Override
                public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
                    return self.registry(key);
                }

                @Override
                public Stream<Registry<?>> registries() {
                    return self.registries();
                }

                @Override
                public Frozen freeze() {
                    return this;
                }
            };
        }
    }
}
