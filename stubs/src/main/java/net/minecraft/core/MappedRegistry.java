// Stand-in for Minecraft's net.minecraft.core.MappedRegistry (the working registry: keys, ids, holders, tags).
package net.minecraft.core;

import com.mojang.serialization.Lifecycle;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MappedRegistry<T> implements WritableRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Lifecycle lifecycle;
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<T, Integer> toId = new IdentityHashMap<>();
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<T, Holder.Reference<T>> intrusive = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Lifecycle lifecycle) {
        this.key = key;
        this.lifecycle = lifecycle;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public Holder.Reference<T> register(ResourceKey<T> key, T value, RegistrationInfo info) {
        // No frozen check here, unlike Minecraft's MappedRegistry, which throws once the registry
        // has been frozen; this stub accepts registrations at any time.
        if (byKey.containsKey(key)) throw new IllegalStateException("Adding duplicate key '" + key + "' to registry");
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        Holder.Reference<T> ref = intrusive.remove(value);
        if (ref == null) ref = Holder.Reference.createStandAlone(key);
        ref.bindKey(key);
        ref.bindValue(value);
        toId.put(value, byId.size());
        byId.add(ref);
        byKey.put(key, ref);
        byLocation.put(key.location(), ref);
        byValue.put(value, ref);
        return ref;
    }

    @Override
    public boolean isEmpty() {
        return byKey.isEmpty();
    }

    @Override
    public Holder.Reference<T> createIntrusiveHolder(T value) {
        // Always hands out an intrusive holder, unlike Minecraft's MappedRegistry, which throws an
        // IllegalStateException when the registry was not set up to create intrusive holders.
        return intrusive.computeIfAbsent(value, Holder.Reference::createIntrusive);
    }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.key().location();
    }

    @Override
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    @Override
    public int getId(T value) {
        return toId.getOrDefault(value, DEFAULT);
    }

    @Override
    public T byId(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id).value() : null;
    }

    @Override
    public int size() {
        return byKey.size();
    }

    @Override
    public Iterator<T> iterator() {
        return stream().iterator();
    }

    @Override
    public T get(ResourceKey<T> key) {
        Holder.Reference<T> ref = byKey.get(key);
        return ref == null ? null : ref.value();
    }

    @Override
    public T get(ResourceLocation name) {
        Holder.Reference<T> ref = byLocation.get(name);
        return ref == null ? null : ref.value();
    }

    @Override
    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(byLocation.keySet());
    }

    @Override
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return byKey.entrySet().stream().map(e -> Map.entry(e.getKey(), e.getValue().value())).collect(Collectors.toCollection(java.util.LinkedHashSet::new));
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return Optional.ofNullable(byKey.get(key));
    }

    @Override
    public Stream<Holder.Reference<T>> holders() {
        return byId.stream();
    }

    @Override
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag));
    }

    @Override
    public HolderSet.Named<T> getOrCreateTag(TagKey<T> tag) {
        return tags.computeIfAbsent(tag, HolderSet.Named::new);
    }

    @Override
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> newTags) {
        Map<Holder.Reference<T>, List<TagKey<T>>> perHolder = new IdentityHashMap<>();
        byId.forEach(r -> perHolder.put(r, new ArrayList<>()));
        newTags.forEach((tag, list) -> {
            getOrCreateTag(tag).bind(list);
            for (Holder<T> h : list) if (h instanceof Holder.Reference<T> r && perHolder.containsKey(r)) perHolder.get(r).add(tag);
        });
        perHolder.forEach(Holder.Reference::bindTags);
    }

    @Override
    public HolderLookup.RegistryLookup<T> asLookup() {
        MappedRegistry<T> self = this;
        return new HolderLookup.RegistryLookup<>() {
            @Override
            public ResourceKey<? extends Registry<? extends T>> key() {
                return self.key;
            }

            @Override
            public Stream<Holder.Reference<T>> listElements() {
                return self.holders();
            }

            @Override
            public Stream<HolderSet.Named<T>> listTags() {
                return self.tags.values().stream();
            }

            @Override
            public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
                return self.getHolder(key);
            }

            @Override
            public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
                return self.getTag(tag);
            }
        };
    }
}
