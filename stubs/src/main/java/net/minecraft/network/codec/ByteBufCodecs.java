// Stand-in for Minecraft's net.minecraft.network.codec.ByteBufCodecs (stock stream codecs and combinators).
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;
import net.minecraft.core.IdMap;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.Utf8String;
import net.minecraft.network.VarInt;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Byte> BYTE = StreamCodec.of((b, v) -> b.writeByte(v), ByteBuf::readByte);
    StreamCodec<ByteBuf, Short> SHORT = StreamCodec.of((b, v) -> b.writeShort(v), ByteBuf::readShort);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(VarInt::write, VarInt::read);
    StreamCodec<ByteBuf, Long> LONG = StreamCodec.of(ByteBuf::writeLong, ByteBuf::readLong);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);
    StreamCodec<ByteBuf, Tag> TAG = StreamCodec.of((b, v) -> new FriendlyByteBuf(b).writeNbt(v), b -> new FriendlyByteBuf(b).readNbt(true));
    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = StreamCodec.of((b, v) -> new FriendlyByteBuf(b).writeNbt(v), b -> new FriendlyByteBuf(b).readNbt());

    static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((b, v) -> Utf8String.write(b, v, maxLength), b -> Utf8String.read(b, maxLength));
    }

    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        return fromCodec(codec, NbtOps.INSTANCE);
    }

    private static <B extends ByteBuf, T> StreamCodec<B, T> fromCodec(Codec<T> codec, DynamicOps<Tag> ops) {
        return StreamCodec.of((b, v) -> TAG.encode(b, codec.encodeStart(ops, v).getOrThrow(e -> new EncoderException("Failed to encode: " + e + " " + v))),
                b -> codec.parse(ops, TAG.decode(b)).getOrThrow(e -> new DecoderException("Failed to decode: " + e)));
    }

    static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        return new StreamCodec<>() {
            @Override
            public T decode(RegistryFriendlyByteBuf buf) {
                return ByteBufCodecs.<RegistryFriendlyByteBuf, T>fromCodec(codec, RegistryOps.create(NbtOps.INSTANCE, buf.registryAccess())).decode(buf);
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buf, T value) {
                ByteBufCodecs.<RegistryFriendlyByteBuf, T>fromCodec(codec, RegistryOps.create(NbtOps.INSTANCE, buf.registryAccess())).encode(buf, value);
            }
        };
    }

    static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistriesTrusted(Codec<T> codec) {
        return fromCodecWithRegistries(codec);
    }

    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return StreamCodec.of((b, v) -> {
            b.writeBoolean(v.isPresent());
            v.ifPresent(x -> codec.encode(b, x));
        }, b -> b.readBoolean() ? Optional.of(codec.decode(b)) : Optional.empty());
    }

    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory, StreamCodec<? super B, V> codec, int maxSize) {
        return StreamCodec.of((b, c) -> {
            if (c.size() > maxSize) throw new EncoderException("Collection too big: " + c.size() + " > " + maxSize);
            VarInt.write(b, c.size());
            for (V v : c) codec.encode(b, v);
        }, b -> {
            int n = VarInt.read(b);
            if (n > maxSize) throw new DecoderException("Collection too big: " + n + " > " + maxSize);
            C c = factory.apply(Math.min(n, 65536));
            for (int i = 0; i < n; i++) c.add(codec.decode(b));
            return c;
        });
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return list(Integer.MAX_VALUE);
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maxSize) {
        return codec -> ByteBufCodecs.<B, V, List<V>>collection(ArrayList::new, codec, maxSize);
    }

    static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(IntFunction<? extends M> factory, StreamCodec<? super B, K> keyCodec, StreamCodec<? super B, V> valueCodec) {
        return StreamCodec.of((b, m) -> {
            VarInt.write(b, m.size());
            m.forEach((k, v) -> {
                keyCodec.encode(b, k);
                valueCodec.encode(b, v);
            });
        }, b -> {
            int n = VarInt.read(b);
            M m = factory.apply(Math.min(n, 65536));
            for (int i = 0; i < n; i++) {
                K k = keyCodec.decode(b);
                m.put(k, valueCodec.decode(b));
            }
            return m;
        });
    }

    static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) {
        return StreamCodec.of((b, v) -> VarInt.write(b, toId.applyAsInt(v)), b -> byId.apply(VarInt.read(b)));
    }

    static <T> StreamCodec<ByteBuf, T> idMapper(IdMap<T> idMap) {
        return idMapper(idMap::byIdOrThrow, idMap::getId);
    }

    @SuppressWarnings("unchecked")
    private static <T> Registry<T> registryOf(RegistryFriendlyByteBuf buf, ResourceKey<? extends Registry<T>> key) {
        // When the buffer's registry access lacks the registry, this stub falls back to the
        // built-in registries, whereas the real codec fails on the missing registry.
        return buf.registryAccess().<T>registry(key).orElseGet(() -> {
            Registry<T> builtIn = (Registry<T>) BuiltInRegistries.REGISTRY.get(key.location());
            if (builtIn == null) throw new IllegalStateException("Missing registry: " + key);
            return builtIn;
        });
    }

    static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> key) {
        return StreamCodec.of((b, v) -> VarInt.write(b, registryOf(b, key).getId(v)), b -> registryOf(b, key).byIdOrThrow(VarInt.read(b)));
    }
}
