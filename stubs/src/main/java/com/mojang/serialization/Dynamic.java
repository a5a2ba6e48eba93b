// Stand-in for DataFixerUpper's com.mojang.serialization.Dynamic (a value paired with the ops that read it).
package com.mojang.serialization;

import java.util.Objects;

public class Dynamic<T> {
    private final DynamicOps<T> ops;
    private final T value;

    public Dynamic(DynamicOps<T> ops) {
        this(ops, ops.empty());
    }

    public Dynamic(DynamicOps<T> ops, T value) {
        this.ops = ops;
        this.value = value == null ? ops.empty() : value;
    }

    public static <S, T> T convert(DynamicOps<S> inOps, DynamicOps<T> outOps, S input) {
        if (Objects.equals(inOps, outOps)) {
            @SuppressWarnings("unchecked") T same = (T) input;
            return same;
        }
        return inOps.convertTo(outOps, input);
    }

    public DynamicOps<T> getOps() {
        return ops;
    }

    public T getValue() {
        return value;
    }

    public <R> Dynamic<R> convert(DynamicOps<R> outOps) {
        return new Dynamic<>(outOps, convert(ops, outOps, value));
    }

    public <U> U cast(DynamicOps<U> outOps) {
        return convert(ops, outOps, value);
    }

    public <A> DataResult<A> read(Decoder<A> decoder) {
        return decoder.parse(ops, value);
    }

    @Override
    public String toString() {
        return "Dynamic[" + value + "]";
    }
}
