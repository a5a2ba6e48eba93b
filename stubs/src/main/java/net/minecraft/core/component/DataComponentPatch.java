// Stand-in for Minecraft's net.minecraft.core.component.DataComponentPatch (set/removed component changes).
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Unit;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());
    private static final Codec<PatchKey> PATCH_KEY_CODEC = Codec.STRING.xmap(s -> {
        boolean removed = s.startsWith("!");
        DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(removed ? s.substring(1) : s));
        // An unknown key throws IllegalArgumentException out of the codec here; in Minecraft the
        // key codec returns a DataResult error instead. Minecraft also rejects keys of transient
        // components at this point, and this stub has no such check.
        if (type == null) throw new IllegalArgumentException("Unknown component type: " + s);
        return new PatchKey(type, removed);
    }, k -> (k.removed ? "!" : "") + BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(k.type));
    public static final Codec<DataComponentPatch> CODEC = Codec.<PatchKey, Object>dispatchedMap(PATCH_KEY_CODEC, PatchKey::valueCodec).xmap(map -> {
        Builder builder = builder();
        map.forEach((k, v) -> {
            if (k.removed) builder.map.put(k.type, Optional.empty());
            else builder.map.put(k.type, Optional.of(v));
        });
        return builder.build();
    }, patch -> {
        Map<PatchKey, Object> map = new LinkedHashMap<>();
        patch.map.forEach((type, value) -> map.put(new PatchKey(type, value.isEmpty()), value.isPresent() ? value.get() : Unit.INSTANCE));
        return map;
    });
    public static final StreamCodec<RegistryFriendlyByteBuf, DataComponentPatch> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public DataComponentPatch decode(RegistryFriendlyByteBuf buf) {
            int added = buf.readVarInt();
            int removed = buf.readVarInt();
            Builder builder = builder();
            for (int i = 0; i < added; i++) {
                DataComponentType<?> type = DataComponentType.STREAM_CODEC.decode(buf);
                builder.map.put(type, Optional.of(type.streamCodec().decode(buf)));
            }
            for (int i = 0; i < removed; i++) builder.map.put(DataComponentType.STREAM_CODEC.decode(buf), Optional.empty());
            return builder.build();
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, DataComponentPatch patch) {
            int added = (int) patch.map.values().stream().filter(Optional::isPresent).count();
            buf.writeVarInt(added);
            buf.writeVarInt(patch.map.size() - added);
            patch.map.forEach((type, value) -> {
                if (value.isPresent()) write(buf, type, value.get());
            });
            patch.map.forEach((type, value) -> {
                if (value.isEmpty()) DataComponentType.STREAM_CODEC.encode(buf, type);
            });
        }

        @SuppressWarnings("unchecked")
        private <T> void write(RegistryFriendlyByteBuf buf, DataComponentType<T> type, Object value) {
            DataComponentType.STREAM_CODEC.encode(buf, type);
            type.streamCodec().encode(buf, (T) value);
        }
    };
    private final Map<DataComponentType<?>, Optional<?>> map;

    private DataComponentPatch(Map<DataComponentType<?>, Optional<?>> map) {
        this.map = map;
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<? extends T> get(DataComponentType<? extends T> type) {
        return (Optional<? extends T>) map.get(type);
    }

    public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() {
        return Collections.unmodifiableMap(map).entrySet();
    }

    public int size() {
        return map.size();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof DataComponentPatch p && map.equals(p.map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    private record PatchKey(DataComponentType<?> type, boolean removed) {
        Codec<?> valueCodec() {
            return removed ? Codec.unit(Unit.INSTANCE) : type.codecOrThrow();
        }
    }

    public static class Builder {
        private final Map<DataComponentType<?>, Optional<?>> map = new HashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            map.put(type, Optional.of(value));
            return this;
        }

        public <T> Builder remove(DataComponentType<T> type) {
            map.put(type, Optional.empty());
            return this;
        }

        public DataComponentPatch build() {
            return map.isEmpty() ? EMPTY : new DataComponentPatch(new HashMap<>(map));
        }
    }
}
