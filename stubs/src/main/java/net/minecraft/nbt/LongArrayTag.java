// Stand-in for Minecraft's net.minecraft.nbt.LongArrayTag (a long array tag).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class LongArrayTag implements Tag {
    private long[] data;

    public LongArrayTag(long[] data) {
        this.data = data;
    }

    public LongArrayTag(List<? extends Number> data) {
        this.data = new long[data.size()];
        for (int i = 0; i < this.data.length; i++) this.data[i] = data.get(i).longValue();
    }

    public long[] getAsLongArray() {
        return data;
    }

    public int size() {
        return data.length;
    }

    @Override
    public byte getId() {
        return TAG_LONG_ARRAY;
    }

    @Override
    public LongArrayTag copy() {
        return new LongArrayTag(data.clone());
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(data.length);
        for (long v : data) output.writeLong(v);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LongArrayTag t && Arrays.equals(data, t.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        // Prints the Arrays.toString form, such as [1, 2], while Minecraft prints SNBT, such as
        // [L;1L,2L].
        return Arrays.toString(data);
    }
}
