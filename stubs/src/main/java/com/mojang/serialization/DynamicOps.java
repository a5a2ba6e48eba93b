// Stand-in for DataFixerUpper's com.mojang.serialization.DynamicOps (format adapter used by codecs).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    T createString(String value);

    T createList(Stream<T> input);

    T createMap(Stream<Pair<T, T>> map);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    DataResult<T> mergeToList(T list, T value);

    DataResult<T> mergeToMap(T map, T key, T value);

    T remove(T input, String key);

    <U> U convertTo(DynamicOps<U> outOps, T input);

    default T emptyMap() {
        return createMap(Stream.empty());
    }

    default T emptyList() {
        return createList(Stream.empty());
    }

    default T createByte(byte value) {
        return createNumeric(value);
    }

    default T createShort(short value) {
        return createNumeric(value);
    }

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createLong(long value) {
        return createNumeric(value);
    }

    default T createFloat(float value) {
        return createNumeric(value);
    }

    default T createDouble(double value) {
        return createNumeric(value);
    }

    default T createBoolean(boolean value) {
        return createByte((byte) (value ? 1 : 0));
    }

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    default DataResult<MapLike<T>> getMap(T input) {
        return getMapValues(input).flatMap(s -> {
            try {
                return DataResult.success(MapLike.forStream(s.toList(), this));
            } catch (IllegalStateException e) {
                return DataResult.error(() -> "Error while reading map: " + e.getMessage());
            }
        });
    }

    default DataResult<Consumer<Consumer<T>>> getList(T input) {
        return getStream(input).map(s -> {
            List<T> items = s.toList();
            return c -> items.forEach(c);
        });
    }

    private DataResult<List<Number>> getNumbers(T input) {
        return getStream(input).flatMap(s -> {
            List<Number> out = new ArrayList<>();
            for (T t : s.toList()) {
                DataResult<Number> n = getNumberValue(t);
                if (n.isError()) return DataResult.error(() -> "Some elements are not numbers: " + input);
                out.add(n.getOrThrow());
            }
            return DataResult.success(out);
        });
    }

    default DataResult<ByteBuffer> getByteBuffer(T input) {
        return getNumbers(input).map(l -> {
            ByteBuffer buf = ByteBuffer.allocate(l.size());
            l.forEach(n -> buf.put(n.byteValue()));
            return buf.flip();
        });
    }

    default T createByteList(ByteBuffer input) {
        ByteBuffer b = input.duplicate();
        // Emits only the bytes between the buffer's position and limit, while the library's
        // DynamicOps reads absolute indices 0 through capacity, so the two differ for a buffer
        // whose position or limit has been moved.
        return createList(IntStream.range(0, b.remaining()).mapToObj(i -> createByte(b.get(b.position() + i))));
    }

    default DataResult<IntStream> getIntStream(T input) {
        return getNumbers(input).map(l -> l.stream().mapToInt(Number::intValue));
    }

    default T createIntList(IntStream input) {
        return createList(input.mapToObj(this::createInt));
    }

    default DataResult<LongStream> getLongStream(T input) {
        return getNumbers(input).map(l -> l.stream().mapToLong(Number::longValue));
    }

    default T createLongList(LongStream input) {
        return createList(input.mapToObj(this::createLong));
    }

    default DataResult<T> mergeToList(T list, List<T> values) {
        DataResult<T> result = DataResult.success(list);
        for (T v : values) result = result.flatMap(l -> mergeToList(l, v));
        return result;
    }

    default DataResult<T> mergeToMap(T map, MapLike<T> values) {
        DataResult<T> result = DataResult.success(map);
        for (Pair<T, T> e : values.entries().toList()) result = result.flatMap(m -> mergeToMap(m, e.getFirst(), e.getSecond()));
        return result;
    }

    default DataResult<T> mergeToPrimitive(T prefix, T value) {
        if (!java.util.Objects.equals(prefix, empty())) return DataResult.error(() -> "Do not know how to append a primitive value " + value + " to " + prefix, value);
        return DataResult.success(value);
    }

    default DataResult<T> get(T input, String key) {
        return getMap(input).flatMap(m -> {
            T v = m.get(key);
            return v == null ? DataResult.error(() -> "No element " + key + " in the map " + input) : DataResult.success(v);
        });
    }

    default T set(T input, String key, T value) {
        return mergeToMap(input, createString(key), value).result().orElse(input);
    }

    default boolean compressMaps() {
        return false;
    }

    default <U> U convertList(DynamicOps<U> outOps, T input) {
        return outOps.createList(getStream(input).result().orElse(Stream.empty()).map(e -> convertTo(outOps, e)));
    }

    default <U> U convertMap(DynamicOps<U> outOps, T input) {
        return outOps.createMap(getMapValues(input).result().orElse(Stream.empty())
                .map(e -> Pair.of(convertTo(outOps, e.getFirst()), convertTo(outOps, e.getSecond()))));
    }

    default RecordBuilder<T> mapBuilder() {
        return new RecordBuilder<>(this);
    }
}
