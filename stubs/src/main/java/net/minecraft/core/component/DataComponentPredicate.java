// Stand-in for Minecraft's net.minecraft.core.component.DataComponentPredicate (expected component values).
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public final class DataComponentPredicate implements Predicate<DataComponentMap> {
    public static final DataComponentPredicate EMPTY = new DataComponentPredicate(Map.of());
    public static final Codec<DataComponentPredicate> CODEC = DataComponentType.VALUE_MAP_CODEC.xmap(DataComponentPredicate::new, p -> p.expected);
    public static final StreamCodec<RegistryFriendlyByteBuf, DataComponentPredicate> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public DataComponentPredicate decode(RegistryFriendlyByteBuf buf) {
            int n = buf.readVarInt();
            Map<DataComponentType<?>, Object> map = new HashMap<>();
            for (int i = 0; i < n; i++) {
                DataComponentType<?> type = DataComponentType.STREAM_CODEC.decode(buf);
                map.put(type, type.streamCodec().decode(buf));
            }
            return new DataComponentPredicate(map);
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, DataComponentPredicate predicate) {
            buf.writeVarInt(predicate.expected.size());
            predicate.expected.forEach((type, value) -> write(buf, type, value));
        }

        @SuppressWarnings("unchecked")
        private <T> void write(RegistryFriendlyByteBuf buf, DataComponentType<T> type, Object value) {
            DataComponentType.STREAM_CODEC.encode(buf, type);
            type.streamCodec().encode(buf, (T) value);
        }
    };
    private final Map<DataComponentType<?>, Object> expected;

    private DataComponentPredicate(Map<DataComponentType<?>, Object> expected) {
        // Map.copyOf throws NullPointerException on a null value, so expect(type, null) makes
        // build() throw; Minecraft's builder removes that type from the expected components
        // instead.
        this.expected = Map.copyOf(expected);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean test(DataComponentMap components) {
        for (Map.Entry<DataComponentType<?>, Object> e : expected.entrySet())
            if (!Objects.equals(e.getValue(), components.get(e.getKey()))) return false;
        return true;
    }

    public boolean test(DataComponentHolder holder) {
        return test(holder.getComponents());
    }

    @SuppressWarnings("unchecked")
    public DataComponentPatch asPatch() {
        DataComponentPatch.Builder builder = DataComponentPatch.builder();
        expected.forEach((type, value) -> builder.set((DataComponentType<Object>) type, value));
        return builder.build();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof DataComponentPredicate p && expected.equals(p.expected);
    }

    @Override
    public int hashCode() {
        return expected.hashCode();
    }

    public static class Builder {
        private final Map<DataComponentType<?>, Object> expected = new HashMap<>();

        public <T> Builder expect(DataComponentType<? super T> type, T value) {
            expected.put(type, value);
            return this;
        }

        public DataComponentPredicate build() {
            return new DataComponentPredicate(expected);
        }
    }
}
