// Stand-in for Minecraft's net.minecraft.core.component.DataComponentType (a typed component key with its codecs).
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

import java.util.Map;

public interface DataComponentType<T> {
    Codec<DataComponentType<?>> CODEC = Codec.lazyInitialized(() -> BuiltInRegistries.DATA_COMPONENT_TYPE.byNameCodec());
    StreamCodec<RegistryFriendlyByteBuf, DataComponentType<?>> STREAM_CODEC = ByteBufCodecs.registry(Registries.DATA_COMPONENT_TYPE);
    Codec<Map<DataComponentType<?>, Object>> VALUE_MAP_CODEC = Codec.dispatchedMap(CODEC, DataComponentType::codecOrThrow);

    static <T> Builder<T> builder() {
        return new Builder<>();
    }

    Codec<T> codec();

    StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();

    default Codec<T> codecOrThrow() {
        Codec<T> codec = codec();
        if (codec == null) throw new IllegalStateException(this + " is not a persistent component");
        return codec;
    }

    class Builder<T> {
        private Codec<T> codec;
        private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        public DataComponentType<T> build() {
            Codec<T> c = codec;
            // The stream codec stays null when networkSynchronized was never called; Minecraft's
            // builder instead derives one from the persistent codec, and fails to build when
            // neither codec is set.
            StreamCodec<? super RegistryFriendlyByteBuf, T> s = streamCodec;
            return new DataComponentType<>() {
                @Override
                public Codec<T> codec() {
                    return c;
                }

                @Override
                public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() {
                    return s;
                }

                @Override
                public String toString() {
                    Object key = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this);
                    return key != null ? key.toString() : "<unregistered component>";
                }
            };
        }
    }
}
