// Stand-in for DataFixerUpper's com.mojang.serialization.Codec (two-way conversion through a DynamicOps).
package com.mojang.serialization;

import com.google.common.base.Suppliers;
import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.IntStream;

public interface Codec<A> extends Encoder<A>, Decoder<A> {
    Codec<Boolean> BOOL = prim("Bool", DynamicOps::getBooleanValue, DynamicOps::createBoolean);
    Codec<Byte> BYTE = prim("Byte", (o, t) -> o.getNumberValue(t).map(Number::byteValue), DynamicOps::createByte);
    Codec<Short> SHORT = prim("Short", (o, t) -> o.getNumberValue(t).map(Number::shortValue), DynamicOps::createShort);
    Codec<Integer> INT = prim("Int", (o, t) -> o.getNumberValue(t).map(Number::intValue), DynamicOps::createInt);
    Codec<Long> LONG = prim("Long", (o, t) -> o.getNumberValue(t).map(Number::longValue), DynamicOps::createLong);
    Codec<Float> FLOAT = prim("Float", (o, t) -> o.getNumberValue(t).map(Number::floatValue), DynamicOps::createFloat);
    Codec<Double> DOUBLE = prim("Double", (o, t) -> o.getNumberValue(t).map(Number::doubleValue), DynamicOps::createDouble);
    Codec<String> STRING = prim("String", DynamicOps::getStringValue, DynamicOps::createString);
    Codec<IntStream> INT_STREAM = prim("IntStream", DynamicOps::getIntStream, DynamicOps::createIntList);

    @SuppressWarnings("unchecked")
    private static <A> Codec<A> raw(String name, BiFunction<DynamicOps<Object>, Object, DataResult<Pair<A, Object>>> dec,
                                    Function3<? super A, DynamicOps<Object>, Object, DataResult<Object>> enc) {
        return new Codec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return (DataResult<T>) enc.apply(input, (DynamicOps<Object>) ops, prefix);
            }

            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return (DataResult<Pair<A, T>>) (DataResult<?>) dec.apply((DynamicOps<Object>) ops, input);
            }

            public String toString() {
                return name;
            }
        };
    }

    private static <A> Codec<A> prim(String name, BiFunction<DynamicOps<Object>, Object, DataResult<A>> read, BiFunction<DynamicOps<Object>, A, Object> write) {
        return raw(name, (ops, in) -> read.apply(ops, in).map(a -> Pair.of(a, ops.empty())), (a, ops, prefix) -> ops.mergeToPrimitive(prefix, write.apply(ops, a)));
    }

    private static String joinErrors(List<String> errors) {
        return String.join("; ", errors);
    }

    static <A> Codec<A> unit(A value) {
        return MapCodec.unit(value).codec();
    }

    static <A> Codec<A> unit(Supplier<A> value) {
        return MapCodec.unit(value).codec();
    }

    static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> supplier) {
        Supplier<Codec<A>> codec = Suppliers.memoize(supplier::get);
        return raw("Lazy", (ops, in) -> codec.get().decode(ops, in), (a, ops, prefix) -> codec.get().encode(a, ops, prefix));
    }

    static <A> Codec<A> recursive(String name, Function<Codec<A>, Codec<A>> wrapped) {
        Object[] self = new Object[1];
        @SuppressWarnings("unchecked") Codec<A> ref = lazyInitialized(() -> (Codec<A>) self[0]);
        Codec<A> built = wrapped.apply(ref);
        self[0] = built;
        return raw("Recursive[" + name + "]", built::decode, (a, ops, prefix) -> built.encode(a, ops, prefix));
    }

    static <E> Codec<List<E>> list(Codec<E> elementCodec) {
        return list(elementCodec, 0, Integer.MAX_VALUE);
    }

    static <E> Codec<List<E>> list(Codec<E> elementCodec, int min, int max) {
        return raw("ListCodec[" + elementCodec + "]", (ops, in) -> ops.getStream(in).flatMap(stream -> {
            List<E> out = new ArrayList<>();
            List<String> errors = new ArrayList<>();
            stream.forEach(t -> elementCodec.parse(ops, t).resultOrPartial(errors::add).ifPresent(out::add));
            if (out.size() < min || out.size() > max)
                errors.add("List size " + out.size() + " is outside of range [" + min + ":" + max + "]");
            Pair<List<E>, Object> result = Pair.of(Collections.unmodifiableList(out), ops.empty());
            return errors.isEmpty() ? DataResult.success(result) : DataResult.error(() -> joinErrors(errors), result);
        }), (list, ops, prefix) -> {
            if (list.size() < min || list.size() > max)
                return DataResult.error(() -> "List size " + list.size() + " is outside of range [" + min + ":" + max + "]");
            List<Object> out = new ArrayList<>();
            List<String> errors = new ArrayList<>();
            for (E e : list) elementCodec.encodeStart(ops, e).resultOrPartial(errors::add).ifPresent(out::add);
            DataResult<Object> result = ops.mergeToList(prefix, out);
            return errors.isEmpty() ? result : result.flatMap(r -> DataResult.error(() -> joinErrors(errors), r));
        });
    }

    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return eitherCodec(first, second, false);
    }

    static <F, S> Codec<Either<F, S>> xor(Codec<F> first, Codec<S> second) {
        return eitherCodec(first, second, true);
    }

    private static <F, S> Codec<Either<F, S>> eitherCodec(Codec<F> first, Codec<S> second, boolean exclusive) {
        return raw((exclusive ? "Xor[" : "Either[") + first + ", " + second + "]", (ops, in) -> {
            DataResult<Pair<Either<F, S>, Object>> l = first.decode(ops, in).map(p -> p.mapFirst(Either::left));
            // For either, DataFixerUpper decodes the second alternative only after the first one
            // fails. This stub always decodes both, which gives the same result unless a decoder
            // has side effects.
            DataResult<Pair<Either<F, S>, Object>> r = second.decode(ops, in).map(p -> p.mapFirst(Either::right));
            if (exclusive && l.isSuccess() && r.isSuccess())
                return DataResult.error(() -> "Both alternatives read successfully, can not pick the correct one; first: " + l + " second: " + r);
            if (l.isSuccess()) return l;
            if (r.isSuccess()) return r;
            return DataResult.error(() -> "Failed to parse either. First: " + l.error().get().message() + "; Second: " + r.error().get().message());
        }, (e, ops, prefix) -> e.map(l -> first.encode(l, ops, prefix), r -> second.encode(r, ops, prefix)));
    }

    static <A> Codec<A> withAlternative(Codec<A> primary, Codec<? extends A> alternative) {
        return either(primary, alternative).xmap(Either::unwrap, Either::left);
    }

    static <F, S> MapCodec<Either<F, S>> mapEither(MapCodec<F> first, MapCodec<S> second) {
        return MapCodec.raw("MapEither[" + first + ", " + second + "]", (ops, map) -> {
            DataResult<F> l = first.decode(ops, map);
            if (l.isSuccess()) return l.map(Either::left);
            DataResult<S> r = second.decode(ops, map);
            if (r.isSuccess()) return r.map(Either::right);
            return DataResult.error(() -> "Failed to parse either. First: " + l.error().get().message() + "; Second: " + r.error().get().message());
        }, (e, ops, builder) -> e.map(l -> first.encode(l, ops, builder), r -> second.encode(r, ops, builder)));
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return MapCodec.mapOf(keyCodec, k -> elementCodec, null).codec();
    }

    static <K, V> MapCodec<Map<K, V>> simpleMap(Codec<K> keyCodec, Codec<V> elementCodec, Keyable keys) {
        return MapCodec.mapOf(keyCodec, k -> elementCodec, keys);
    }

    static <K, V> Codec<Map<K, V>> dispatchedMap(Codec<K> keyCodec, Function<K, Codec<? extends V>> valueCodec) {
        return MapCodec.mapOf(keyCodec, valueCodec, null).codec();
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(rangeCheck(min, max));
    }

    static Codec<Float> floatRange(float min, float max) {
        return FLOAT.validate(rangeCheck(min, max));
    }

    private static <N extends Comparable<N>> Function<N, DataResult<N>> rangeCheck(N min, N max) {
        return v -> v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]");
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return raw(self + "[flatXmapped]",
                (ops, in) -> self.decode(ops, in).flatMap(p -> to.apply(p.getFirst()).map(s -> Pair.<S, Object>of(s, p.getSecond()))),
                (s, ops, prefix) -> from.apply(s).flatMap(a -> self.encode(a, ops, prefix)));
    }

    /**
     * Because this goes through flatXmap, the new codec's name ends in [flatXmapped], whereas
     * DataFixerUpper's xmap names its codec with [xmapped]. The name appears in toString and in
     * names built from it.
     */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatComapMap(Function<? super A, ? extends S> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), from);
    }

    default Codec<A> validate(Function<A, DataResult<A>> checker) {
        return flatXmap(checker, checker);
    }

    default Codec<List<A>> listOf() {
        return list(this);
    }

    default Codec<List<A>> listOf(int min, int max) {
        return list(this, min, max);
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.optionalField(name, this, false);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.withDefault(MapCodec.optionalField(name, this, false), defaultValue);
    }

    default Codec<A> orElse(A value) {
        Codec<A> self = this;
        return raw(self + "[orElse]", (ops, in) -> {
            DataResult<Pair<A, Object>> r = self.decode(ops, in);
            return r.isSuccess() ? r : DataResult.success(Pair.of(value, in));
        }, (a, ops, prefix) -> self.encode(a, ops, prefix));
    }

    default Codec<A> withLifecycle(Lifecycle lifecycle) {
        Codec<A> self = this;
        return raw(self.toString(), (ops, in) -> self.decode(ops, in).setLifecycle(lifecycle), (a, ops, prefix) -> self.encode(a, ops, prefix).setLifecycle(lifecycle));
    }

    default Codec<A> stable() {
        return withLifecycle(Lifecycle.stable());
    }

    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatch("type", type, codec);
    }

    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatchMap(typeKey, type, codec).codec();
    }

    @SuppressWarnings("unchecked")
    default <E> MapCodec<E> dispatchMap(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> self = this;
        return MapCodec.raw("Dispatch[" + typeKey + "]", (ops, map) -> {
            Object key = map.get(typeKey);
            if (key == null) return DataResult.error(() -> "Input does not contain a key [" + typeKey + "]: " + map);
            return self.parse(ops, key).flatMap(k -> {
                MapCodec<? extends E> inner = codec.apply(k);
                if (inner == null) return DataResult.error(() -> "No codec for type " + k);
                return inner.decode(ops, map).map(e -> (E) e);
            });
        }, (e, ops, builder) -> {
            A k = type.apply(e);
            MapCodec<E> inner = (MapCodec<E>) codec.apply(k);
            if (inner == null) return builder.withErrorsFrom(DataResult.error(() -> "No codec for type " + k));
            builder.add(typeKey, self.encodeStart(ops, k));
            return inner.encode(e, ops, builder);
        });
    }
}
