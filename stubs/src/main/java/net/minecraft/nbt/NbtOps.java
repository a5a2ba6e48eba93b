// Stand-in for Minecraft's net.minecraft.nbt.NbtOps (DynamicOps over NBT tags).
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {
    }

    @Override
    public Tag empty() {
        return EndTag.INSTANCE;
    }

    @Override
    public Tag createNumeric(Number value) {
        return DoubleTag.valueOf(value.doubleValue());
    }

    @Override
    public Tag createByte(byte value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createShort(short value) {
        return ShortTag.valueOf(value);
    }

    @Override
    public Tag createInt(int value) {
        return IntTag.valueOf(value);
    }

    @Override
    public Tag createLong(long value) {
        return LongTag.valueOf(value);
    }

    @Override
    public Tag createFloat(float value) {
        return FloatTag.valueOf(value);
    }

    @Override
    public Tag createDouble(double value) {
        return DoubleTag.valueOf(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public Tag createList(Stream<Tag> input) {
        // Always builds a ListTag; Minecraft's NbtOps returns a ByteArrayTag, IntArrayTag or
        // LongArrayTag when every element is a byte, int or long tag.
        List<Tag> tags = input.toList();
        boolean mixed = tags.stream().map(Tag::getId).distinct().count() > 1;
        ListTag list = new ListTag();
        for (Tag t : tags) {
            if (mixed) {
                CompoundTag wrapper = new CompoundTag();
                wrapper.put("", t);
                t = wrapper;
            }
            list.add(t);
        }
        return list;
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof ListTag l) return DataResult.success(l.stream().map(t -> t instanceof CompoundTag c && c.size() == 1 && c.contains("") ? c.get("") : t));
        if (input instanceof IntArrayTag a) return DataResult.success(IntStream.of(a.getAsIntArray()).mapToObj(IntTag::valueOf));
        if (input instanceof LongArrayTag a) return DataResult.success(LongStream.of(a.getAsLongArray()).mapToObj(LongTag::valueOf));
        if (input instanceof ByteArrayTag a) {
            List<Tag> list = new ArrayList<>();
            for (byte b : a.getAsByteArray()) list.add(ByteTag.valueOf(b));
            return DataResult.success(list.stream());
        }
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<IntStream> getIntStream(Tag input) {
        return input instanceof IntArrayTag a ? DataResult.success(IntStream.of(a.getAsIntArray())) : DynamicOps.super.getIntStream(input);
    }

    @Override
    public Tag createIntList(IntStream input) {
        return new IntArrayTag(input.toArray());
    }

    @Override
    public DataResult<LongStream> getLongStream(Tag input) {
        return input instanceof LongArrayTag a ? DataResult.success(LongStream.of(a.getAsLongArray())) : DynamicOps.super.getLongStream(input);
    }

    @Override
    public Tag createLongList(LongStream input) {
        return new LongArrayTag(input.toArray());
    }

    @Override
    public DataResult<ByteBuffer> getByteBuffer(Tag input) {
        return input instanceof ByteArrayTag a ? DataResult.success(ByteBuffer.wrap(a.getAsByteArray())) : DynamicOps.super.getByteBuffer(input);
    }

    @Override
    public Tag createByteList(ByteBuffer input) {
        ByteBuffer copy = input.duplicate().clear();
        byte[] bytes = new byte[input.capacity()];
        copy.get(bytes);
        return new ByteArrayTag(bytes);
    }

    @Override
    public Tag createMap(Stream<Pair<Tag, Tag>> map) {
        CompoundTag tag = new CompoundTag();
        // Calls getAsString on whatever key tag is given; Minecraft's NbtOps throws for a key that
        // is not a StringTag.
        map.forEach(p -> tag.put(p.getFirst().getAsString(), p.getSecond()));
        return tag;
    }

    @Override
    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        if (!(input instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + input);
        return DataResult.success(c.getAllKeys().stream().map(k -> Pair.of(createString(k), c.get(k))));
    }

    @Override
    public DataResult<Tag> mergeToList(Tag list, Tag value) {
        // Gives an error for byte, int and long array tags; Minecraft accepts those as lists and
        // appends to them.
        if (list != EndTag.INSTANCE && !(list instanceof ListTag)) return DataResult.error(() -> "mergeToList called with not a list: " + list, list);
        // As in createList, elements of differing types are each wrapped in a compound.
        Stream<Tag> elements = list instanceof ListTag ? getStream(list).getOrThrow() : Stream.empty();
        return DataResult.success(createList(Stream.concat(elements, Stream.of(value))));
    }

    @Override
    public DataResult<Tag> mergeToMap(Tag map, Tag key, Tag value) {
        if (map != EndTag.INSTANCE && !(map instanceof CompoundTag)) return DataResult.error(() -> "mergeToMap called with not a map: " + map, map);
        if (!(key instanceof StringTag)) return DataResult.error(() -> "key is not a string: " + key, map);
        CompoundTag result = map instanceof CompoundTag c ? c.copy() : new CompoundTag();
        result.put(key.getAsString(), value);
        return DataResult.success(result);
    }

    @Override
    public Tag remove(Tag input, String key) {
        if (!(input instanceof CompoundTag c)) return input;
        CompoundTag copy = c.copy();
        copy.remove(key);
        return copy;
    }

    @Override
    public <U> U convertTo(DynamicOps<U> outOps, Tag input) {
        return switch (input.getId()) {
            case Tag.TAG_END -> outOps.empty();
            case Tag.TAG_BYTE -> outOps.createByte(((NumericTag) input).getAsByte());
            case Tag.TAG_SHORT -> outOps.createShort(((NumericTag) input).getAsShort());
            case Tag.TAG_INT -> outOps.createInt(((NumericTag) input).getAsInt());
            case Tag.TAG_LONG -> outOps.createLong(((NumericTag) input).getAsLong());
            case Tag.TAG_FLOAT -> outOps.createFloat(((NumericTag) input).getAsFloat());
            case Tag.TAG_DOUBLE -> outOps.createDouble(((NumericTag) input).getAsDouble());
            case Tag.TAG_BYTE_ARRAY -> outOps.createByteList(ByteBuffer.wrap(((ByteArrayTag) input).getAsByteArray()));
            case Tag.TAG_STRING -> outOps.createString(input.getAsString());
            case Tag.TAG_LIST -> convertList(outOps, input);
            case Tag.TAG_COMPOUND -> convertMap(outOps, input);
            case Tag.TAG_INT_ARRAY -> outOps.createIntList(IntStream.of(((IntArrayTag) input).getAsIntArray()));
            case Tag.TAG_LONG_ARRAY -> outOps.createLongList(LongStream.of(((LongArrayTag) input).getAsLongArray()));
            default -> throw new IllegalStateException("Unknown tag type: " + input);
        };
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
