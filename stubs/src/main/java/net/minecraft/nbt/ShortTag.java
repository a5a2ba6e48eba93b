// Stand-in for Minecraft's net.minecraft.nbt.ShortTag (a short number tag).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ShortTag extends NumericTag {
    private final short data;

    private ShortTag(short data) {
        this.data = data;
    }

    public static ShortTag valueOf(short data) {
        // Always allocates here; Minecraft returns cached tags for small values.
        return new ShortTag(data);
    }

    @Override
    public byte getId() {
        return TAG_SHORT;
    }

    @Override
    public Number getAsNumber() {
        return data;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeShort(data);
    }

    @Override
    public String toString() {
        return data + "s";
    }
}
