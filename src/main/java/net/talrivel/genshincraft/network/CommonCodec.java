/*
 * Encodes an int array as its length followed by each value as a 4-byte int, and decodes the same
 * layout.
 */
package net.talrivel.genshincraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.minecraft.network.codec.StreamCodec;

public class CommonCodec {
    public static final StreamCodec<ByteBuf, int[]> INT_ARRAY = new StreamCodec<>() {
        @Override
        public void encode(ByteBuf buf, int[] arr) {
            buf.writeInt(arr.length);
            for (int v : arr) buf.writeInt(v);
        }

        @Override
        public int[] decode(ByteBuf buf) {
            int length = buf.readInt();
            // Rejects a negative length, or one larger than the ints left in the buffer, before
            // allocating. With 10 readable bytes, any length above 2 fails.
            if (length < 0 || length > buf.readableBytes() / Integer.BYTES) {
                throw new DecoderException("Invalid int array length " + length + ", readable bytes " + buf.readableBytes());
            }
            int[] arr = new int[length];
            for (int i = 0; i < length; i++) arr[i] = buf.readInt();
            return arr;
        }
    };
}
