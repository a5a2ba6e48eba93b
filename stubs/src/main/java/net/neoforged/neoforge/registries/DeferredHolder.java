// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredHolder (a registry entry resolved once registered).
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import org.jetbrains.annotations.Nullable;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    @Nullable
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation valueName) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, valueName));
    }

    void bind(Holder<R> holder) {
        this.holder = holder;
    }

    @Override
    public R value() {
        // Only a holder passed to bind makes the value reachable here, whereas NeoForge looks the
        // key up in its registry on first access.
        if (holder == null) throw new NullPointerException("Trying to access unbound value: " + key);
        return holder.value();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) value();
    }

    public ResourceLocation getId() {
        return key.location();
    }

    @Override
    public ResourceKey<R> getKey() {
        return key;
    }

    @Override
    public boolean isBound() {
        return holder != null && holder.isBound();
    }

    @Override
    public Kind kind() {
        return Kind.REFERENCE;
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    @Override
    public Stream<TagKey<R>> tags() {
        return holder == null ? Stream.empty() : holder.tags();
    }

    @Override
    public Holder<R> getDelegate() {
        return holder == null ? this : holder.getDelegate();
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof DeferredHolder<?, ?> other && other.key == key;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key + "}";
    }
}
