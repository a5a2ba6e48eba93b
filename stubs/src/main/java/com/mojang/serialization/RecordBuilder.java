// Stand-in for DataFixerUpper's com.mojang.serialization.RecordBuilder (collects map entries while encoding).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * In DataFixerUpper, RecordBuilder is an interface and DynamicOps.mapBuilder() supplies its
 * builders; this stub is one concrete class built directly from the ops, and it keeps entries and
 * error messages in lists until build.
 */
public class RecordBuilder<T> {
    private final DynamicOps<T> ops;
    private final List<Pair<T, T>> entries = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private Lifecycle lifecycle = Lifecycle.stable();

    public RecordBuilder(DynamicOps<T> ops) {
        this.ops = ops;
    }

    public DynamicOps<T> ops() {
        return ops;
    }

    public RecordBuilder<T> add(T key, T value) {
        entries.add(Pair.of(key, value));
        return this;
    }

    public RecordBuilder<T> add(String key, T value) {
        return add(ops.createString(key), value);
    }

    public RecordBuilder<T> add(T key, DataResult<T> value) {
        lifecycle = lifecycle.add(value.lifecycle());
        value.resultOrPartial(errors::add).ifPresent(v -> add(key, v));
        return this;
    }

    public RecordBuilder<T> add(String key, DataResult<T> value) {
        return add(ops.createString(key), value);
    }

    public RecordBuilder<T> add(DataResult<T> key, DataResult<T> value) {
        key.resultOrPartial(errors::add).ifPresent(k -> add(k, value));
        return this;
    }

    public RecordBuilder<T> withErrorsFrom(DataResult<?> result) {
        result.error().ifPresent(e -> errors.add(e.message()));
        return this;
    }

    public RecordBuilder<T> setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    public DataResult<T> build(T prefix) {
        DataResult<T> result;
        if (prefix == null || Objects.equals(prefix, ops.empty())) {
            result = DataResult.success(ops.createMap(entries.stream()));
        } else {
            result = DataResult.success(prefix);
            for (Pair<T, T> e : entries) result = result.flatMap(m -> ops.mergeToMap(m, e.getFirst(), e.getSecond()));
        }
        if (!errors.isEmpty()) {
            String msg = String.join("; ", errors);
            result = result.result().<DataResult<T>>map(v -> DataResult.error(() -> msg, v)).orElseGet(() -> DataResult.error(() -> msg));
        }
        return result.setLifecycle(lifecycle);
    }

    public DataResult<T> build(DataResult<T> prefix) {
        return prefix.flatMap(this::build);
    }
}
