// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf (netty buffer wrapper with game-type helpers).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.SwappedByteBuf;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.EndTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.network.codec.StreamDecoder;
import net.minecraft.network.codec.StreamEncoder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends SwappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(new SwappedByteBuf(source));
    }

    public int readVarInt() {
        return VarInt.read(this);
    }

    public FriendlyByteBuf writeVarInt(int value) {
        VarInt.write(this, value);
        return this;
    }

    public byte[] readByteArray() {
        // No limit is checked on the length read here, so any length is allocated before readBytes
        // runs; Minecraft's readByteArray rejects a length above the readable bytes with a
        // DecoderException.
        byte[] bytes = new byte[readVarInt()];
        readBytes(bytes);
        return bytes;
    }

    public FriendlyByteBuf writeByteArray(byte[] bytes) {
        writeVarInt(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public String readUtf() {
        return readUtf(32767);
    }

    public String readUtf(int maxLength) {
        return Utf8String.read(this, maxLength);
    }

    public FriendlyByteBuf writeUtf(String value) {
        return writeUtf(value, 32767);
    }

    public FriendlyByteBuf writeUtf(String value, int maxLength) {
        Utf8String.write(this, value, maxLength);
        return this;
    }

    public ResourceLocation readResourceLocation() {
        return ResourceLocation.parse(readUtf(32767));
    }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation location) {
        return writeUtf(location.toString());
    }

    public UUID readUUID() {
        return new UUID(readLong(), readLong());
    }

    public FriendlyByteBuf writeUUID(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public Vec3 readVec3() {
        return new Vec3(readDouble(), readDouble(), readDouble());
    }

    public void writeVec3(Vec3 vec) {
        writeDouble(vec.x);
        writeDouble(vec.y);
        writeDouble(vec.z);
    }

    public Vector3f readVector3f() {
        return new Vector3f(readFloat(), readFloat(), readFloat());
    }

    public void writeVector3f(Vector3f vec) {
        writeFloat(vec.x());
        writeFloat(vec.y());
        writeFloat(vec.z());
    }

    public Tag readNbt(boolean any) {
        try {
            // The any flag is ignored and no size quota applies in this stub; Minecraft reads
            // through an NbtAccounter that caps the data read and throws past it.
            return NbtIo.readAnyTag(new DataInputStream(new ByteBufInputStream(this)));
        } catch (IOException e) {
            throw new DecoderException(e);
        }
    }

    public CompoundTag readNbt() {
        Tag tag = readNbt(true);
        if (tag == EndTag.INSTANCE) return null;
        if (tag instanceof CompoundTag c) return c;
        throw new DecoderException("Not a compound tag: " + tag);
    }

    public FriendlyByteBuf writeNbt(Tag tag) {
        try {
            NbtIo.writeAnyTag(tag == null ? EndTag.INSTANCE : tag, new DataOutputStream(new ByteBufOutputStream(this)));
        } catch (IOException e) {
            throw new EncoderException(e);
        }
        return this;
    }

    public <K, V> Map<K, V> readMap(StreamDecoder<? super FriendlyByteBuf, K> keyReader, StreamDecoder<? super FriendlyByteBuf, V> valueReader) {
        int n = readVarInt();
        Map<K, V> map = new HashMap<>();
        for (int i = 0; i < n; i++) map.put(keyReader.decode(this), valueReader.decode(this));
        return map;
    }

    public <K, V> void writeMap(Map<K, V> map, StreamEncoder<? super FriendlyByteBuf, K> keyWriter, StreamEncoder<? super FriendlyByteBuf, V> valueWriter) {
        writeVarInt(map.size());
        map.forEach((k, v) -> {
            keyWriter.encode(this, k);
            valueWriter.encode(this, v);
        });
    }
}
