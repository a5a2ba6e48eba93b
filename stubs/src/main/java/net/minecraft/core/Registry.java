// Stand-in for Minecraft's net.minecraft.core.Registry (id <-> value mapping with holders and tags).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public interface Registry<T> extends IdMap<T> {
    ResourceKey<? extends Registry<T>> key();

    ResourceLocation getKey(T value);

    Optional<ResourceKey<T>> getResourceKey(T value);

    T get(ResourceKey<T> key);

    T get(ResourceLocation name);

    Set<ResourceLocation> keySet();

    Set<Map.Entry<ResourceKey<T>, T>> entrySet();

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

    Stream<Holder.Reference<T>> holders();

    Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);

    HolderSet.Named<T> getOrCreateTag(TagKey<T> tag);

    void bindTags(Map<TagKey<T>, List<Holder<T>>> tags);

    Holder.Reference<T> createIntrusiveHolder(T value);

    HolderLookup.RegistryLookup<T> asLookup();

    default Optional<T> getOptional(ResourceLocation name) {
        return Optional.ofNullable(get(name));
    }

    default Optional<T> getOptional(ResourceKey<T> key) {
        return Optional.ofNullable(get(key));
    }

    default T getOrThrow(ResourceKey<T> key) {
        return getOptional(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }

    default boolean containsKey(ResourceLocation name) {
        return keySet().contains(name);
    }

    default boolean containsKey(ResourceKey<T> key) {
        return get(key) != null;
    }

    default Optional<Holder.Reference<T>> getHolder(ResourceLocation name) {
        return getHolder(ResourceKey.create(key(), name));
    }

    default Optional<Holder.Reference<T>> getHolder(int id) {
        T value = byId(id);
        return value == null ? Optional.empty() : getResourceKey(value).flatMap(this::getHolder);
    }

    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }

    default Stream<T> stream() {
        return holders().map(Holder::value);
    }

    default Codec<T> byNameCodec() {
        // Plain name lookup in both directions, unlike Minecraft's byNameCodec, which also carries
        // each entry's lifecycle and encodes by numeric id when the format is compressed.
        return ResourceLocation.CODEC.flatXmap(
                name -> getOptional(name).<DataResult<T>>map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key().location() + ": " + name)),
                value -> Optional.ofNullable(getKey(value)).<DataResult<ResourceLocation>>map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry element in " + key().location() + ": " + value)));
    }

    default IdMap<Holder<T>> asHolderIdMap() {
        Registry<T> self = this;
        return new IdMap<>() {
            @Override
            public int getId(Holder<T> holder) {
                return self.getId(holder.value());
            }

            @Override
            public Holder<T> byId(int id) {
                return self.getHolder(id).orElse(null);
            }

            @Override
            public int size() {
                return self.size();
            }

            @Override
            public java.util.Iterator<Holder<T>> iterator() {
                return self.holders().<Holder<T>>map(h -> h).iterator();
            }
        };
    }

    static <T> T register(Registry<? super T> registry, String name, T value) {
        return register(registry, ResourceLocation.parse(name), value);
    }

    @SuppressWarnings("unchecked")
    static <V, T extends V> T register(Registry<V> registry, ResourceLocation name, T value) {
        return register(registry, ResourceKey.create(registry.key(), name), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        ((WritableRegistry<V>) registry).register(key, value, RegistrationInfo.BUILT_IN);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation name, T value) {
        return ((WritableRegistry<T>) registry).register(ResourceKey.create(registry.key(), name), value, RegistrationInfo.BUILT_IN);
    }
}
