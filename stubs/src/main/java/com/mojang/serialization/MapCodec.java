// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec (codec for a group of keys inside a map).
package com.mojang.serialization;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input);

    public abstract <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix);

    @SuppressWarnings("unchecked")
    static <A> MapCodec<A> raw(String name, BiFunction<DynamicOps<Object>, MapLike<Object>, DataResult<A>> dec,
                               Function3<? super A, DynamicOps<Object>, RecordBuilder<Object>, RecordBuilder<Object>> enc) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                return dec.apply((DynamicOps<Object>) ops, (MapLike<Object>) input);
            }

            public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return (RecordBuilder<T>) enc.apply(input, (DynamicOps<Object>) ops, (RecordBuilder<Object>) prefix);
            }

            public String toString() {
                return name;
            }
        };
    }

    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return raw("Field[" + name + ": " + codec + "]", (ops, map) -> {
            Object value = map.get(name);
            return value == null ? DataResult.error(() -> "No key " + name + " in " + map) : codec.parse(ops, value);
        }, (a, ops, builder) -> builder.add(name, codec.encodeStart(ops, a)));
    }

    static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec, boolean lenient) {
        return raw("OptionalField[" + name + ": " + codec + "]", (ops, map) -> {
            Object value = map.get(name);
            // A value equal to ops.empty() counts as absent in this stub; DataFixerUpper's
            // optional field treats only a missing key as absent and parses any value that is
            // present.
            if (value == null || value.equals(ops.empty())) return DataResult.success(Optional.empty());
            DataResult<A> r = codec.parse(ops, value);
            if (r.isSuccess() || !lenient) return r.map(Optional::of);
            return DataResult.success(Optional.empty());
        }, (o, ops, builder) -> o.isPresent() ? builder.add(name, codec.encodeStart(ops, o.get())) : builder);
    }

    static <A> MapCodec<A> withDefault(MapCodec<Optional<A>> codec, A defaultValue) {
        return codec.xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    @SuppressWarnings("unchecked")
    static <K, V> MapCodec<Map<K, V>> mapOf(Codec<K> keyCodec, Function<K, Codec<? extends V>> valueCodec, Keyable keys) {
        return raw("MapCodec[" + keyCodec + "]", (ops, map) -> {
            Set<Object> allowed = keys == null ? null : keys.keys(ops).collect(Collectors.toSet());
            // Entries whose key is not among the Keyable's keys are dropped here without an error,
            // whereas DataFixerUpper's map codecs decode every entry.
            Predicate<Object> filter = allowed == null ? k -> true : allowed::contains;
            Map<K, V> out = new LinkedHashMap<>();
            List<String> errors = new ArrayList<>();
            map.entries().filter(e -> filter.test(e.getFirst())).forEach(e -> keyCodec.parse(ops, e.getFirst()).resultOrPartial(errors::add).ifPresent(k -> {
                Codec<? extends V> vc = valueCodec.apply(k);
                if (vc == null) errors.add("No codec for key " + k);
                else vc.parse(ops, e.getSecond()).resultOrPartial(errors::add).ifPresent(v -> out.put(k, v));
            }));
            Map<K, V> result = Collections.unmodifiableMap(out);
            return errors.isEmpty() ? DataResult.success(result) : DataResult.error(() -> String.join("; ", errors), result);
        }, (m, ops, builder) -> {
            m.forEach((k, v) -> {
                Codec<V> vc = (Codec<V>) valueCodec.apply(k);
                if (vc == null) builder.withErrorsFrom(DataResult.error(() -> "No codec for key " + k));
                else builder.add(keyCodec.encodeStart(ops, k), vc.encodeStart(ops, v));
            });
            return builder;
        });
    }

    public static <A> MapCodec<A> unit(A value) {
        return unit(() -> value);
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return raw("Unit", (ops, map) -> DataResult.success(value.get()), (a, ops, builder) -> builder);
    }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                // Always builds a plain map through ops.mapBuilder(), and decode reads only maps;
                // DataFixerUpper's codec() switches to its compressed list form when
                // ops.compressMaps() is true.
                return self.encode(input, ops, ops.mapBuilder()).build(prefix);
            }

            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> self.decode(ops, map)).map(a -> Pair.of(a, input));
            }

            public String toString() {
                return self.toString();
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public MapCodec<A> fieldOf(String name) {
        return codec().fieldOf(name);
    }

    public <S> MapCodec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        MapCodec<A> self = this;
        return raw(self + "[flatXmapped]", (ops, map) -> self.decode(ops, map).flatMap(a -> to.apply(a).map(s -> (S) s)), (s, ops, builder) -> {
            DataResult<? extends A> a = from.apply(s);
            return a.isSuccess() ? self.encode(a.getOrThrow(), ops, builder) : builder.withErrorsFrom(a);
        });
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    public MapCodec<A> validate(Function<A, DataResult<A>> checker) {
        return flatXmap(checker, checker);
    }

    public MapCodec<A> orElse(A value) {
        return orElseGet(() -> value);
    }

    public MapCodec<A> orElseGet(Supplier<? extends A> value) {
        MapCodec<A> self = this;
        return raw(self + "[orElse]", (ops, map) -> {
            DataResult<A> r = self.decode(ops, map);
            return r.isSuccess() ? r : DataResult.success(value.get());
        }, (a, ops, builder) -> self.encode(a, ops, builder));
    }

}
