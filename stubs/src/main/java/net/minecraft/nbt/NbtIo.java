// Stand-in for Minecraft's net.minecraft.nbt.NbtIo (binary NBT reading and writing).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class NbtIo {
    private NbtIo() {
    }

    public static void writeAnyTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END) tag.write(output);
    }

    public static Tag readAnyTag(DataInput input) throws IOException {
        return readTag(input.readByte(), input, 0);
    }

    public static Tag readTag(byte type, DataInput in, int depth) throws IOException {
        // Only depth is limited; Minecraft also charges each read against a byte quota and fails
        // once it runs out.
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (type) {
            case Tag.TAG_END: return EndTag.INSTANCE;
            case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT: return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_BYTE_ARRAY: {
                byte[] a = new byte[in.readInt()];
                in.readFully(a);
                return new ByteArrayTag(a);
            }
            case Tag.TAG_INT_ARRAY: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new IntArrayTag(a);
            }
            case Tag.TAG_LONG_ARRAY: {
                long[] a = new long[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                return new LongArrayTag(a);
            }
            case Tag.TAG_LIST: {
                // A nonzero count with element type TAG_END is read as END tags here; Minecraft
                // rejects it as a missing list type.
                byte element = in.readByte();
                int n = in.readInt();
                List<Tag> list = new ArrayList<>();
                for (int i = 0; i < n; i++) list.add(readTag(element, in, depth + 1));
                return new ListTag(list, element);
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag tag = new CompoundTag();
                for (byte t = in.readByte(); t != Tag.TAG_END; t = in.readByte()) {
                    String key = in.readUTF();
                    tag.put(key, readTag(t, in, depth + 1));
                }
                return tag;
            }
            default: throw new IOException("Invalid tag id: " + type);
        }
    }
}
