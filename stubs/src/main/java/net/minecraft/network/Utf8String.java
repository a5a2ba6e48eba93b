// Stand-in for Minecraft's net.minecraft.network.Utf8String (length-prefixed UTF-8 strings).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.nio.charset.StandardCharsets;

public final class Utf8String {
    private Utf8String() {
    }

    public static String read(ByteBuf buf, int maxLength) {
        int bytes = VarInt.read(buf);
        if (bytes > maxLength * 3 || bytes < 0) throw new DecoderException("The received encoded string buffer length is invalid: " + bytes);
        if (bytes > buf.readableBytes()) throw new DecoderException("Not enough bytes in buffer, expected " + bytes + ", but got " + buf.readableBytes());
        String s = buf.toString(buf.readerIndex(), bytes, StandardCharsets.UTF_8);
        buf.readerIndex(buf.readerIndex() + bytes);
        if (s.length() > maxLength) throw new DecoderException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    public static void write(ByteBuf buf, CharSequence s, int maxLength) {
        if (s.length() > maxLength) throw new EncoderException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.toString().getBytes(StandardCharsets.UTF_8);
        VarInt.write(buf, bytes.length);
        buf.writeBytes(bytes);
    }
}
