// Stand-in for Minecraft's net.minecraft.util.StringRepresentable (values with a serialized name).
package net.minecraft.util;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        E[] all = values.get();
        // Unknown names decode to null, unlike Minecraft's decode error.
        return Codec.STRING.xmap(s -> Arrays.stream(all).filter(e -> e.getSerializedName().equals(s)).findFirst().orElse(null), StringRepresentable::getSerializedName);
    }
}
