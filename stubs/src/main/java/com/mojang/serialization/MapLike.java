// Stand-in for DataFixerUpper's com.mojang.serialization.MapLike (read view of a map in some format).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

public interface MapLike<T> {
    T get(T key);

    T get(String key);

    Stream<Pair<T, T>> entries();

    static <T> MapLike<T> forStream(List<Pair<T, T>> entries, DynamicOps<T> ops) {
        Map<T, T> map = new LinkedHashMap<>();
        for (Pair<T, T> p : entries) map.put(p.getFirst(), p.getSecond());
        return new MapLike<>() {
            public T get(T key) {
                T v = map.get(key);
                if (v != null) return v;
                // Falls back to matching keys by string value, unlike DataFixerUpper's
                // MapLike.forMap, which looks up only by the map's own equality.
                String s = ops.getStringValue(key).result().orElse(null);
                if (s == null) return null;
                for (Map.Entry<T, T> e : map.entrySet())
                    if (Objects.equals(s, ops.getStringValue(e.getKey()).result().orElse(null))) return e.getValue();
                return null;
            }

            public T get(String key) {
                return get(ops.createString(key));
            }

            public Stream<Pair<T, T>> entries() {
                return entries.stream();
            }

            public String toString() {
                return "MapLike[" + map + "]";
            }
        };
    }
}
