// Stand-in for Minecraft's net.minecraft.network.VarInt (7-bit variable-length int encoding).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

public final class VarInt {
    private VarInt() {
    }

    public static int read(ByteBuf buf) {
        int value = 0;
        for (int i = 0; ; i += 7) {
            // DecoderException here; Minecraft throws a plain RuntimeException once a VarInt
            // passes five bytes.
            if (i >= 35) throw new DecoderException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << i;
            if ((b & 0x80) == 0) return value;
        }
    }

    public static ByteBuf write(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return buf.writeByte(value);
    }
}
