// Stand-in for Minecraft's net.minecraft.core.component.DataComponentMap (read view of typed components).
package net.minecraft.core.component;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public interface DataComponentMap {
    DataComponentMap EMPTY = of(Map.of());

    <T> T get(DataComponentType<? extends T> type);

    Set<DataComponentType<?>> keySet();

    default <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    default boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    default int size() {
        return keySet().size();
    }

    default boolean isEmpty() {
        return size() == 0;
    }

    static DataComponentMap of(Map<DataComponentType<?>, Object> values) {
        Map<DataComponentType<?>, Object> copy = new IdentityHashMap<>(values);
        return new DataComponentMap() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T get(DataComponentType<? extends T> type) {
                return (T) copy.get(type);
            }

            @Override
            public Set<DataComponentType<?>> keySet() {
                return copy.keySet();
            }

            @Override
            public String toString() {
                return copy.toString();
            }
        };
    }
}
