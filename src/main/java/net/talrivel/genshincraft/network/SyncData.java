/*
 * Builds a list of typed values that is encoded into or decoded from a FriendlyByteBuf, for
 * passing small argument sets between sides. Builder methods append values in call order. write
 * emits a count followed by a type tag and payload for each value. read appends the decoded values
 * to this instance, so value(i) returns them by position.
 */
package net.talrivel.genshincraft.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class SyncData {
    private final List<Arg<?>> args = new ArrayList<>();

    public SyncData i(int value) {
        args.add(new Arg<>(ArgType.INT, value));
        return this;
    }

    public SyncData f(float value) {
        args.add(new Arg<>(ArgType.FLOAT, value));
        return this;
    }

    public SyncData vec(Vec3 value) {
        args.add(new Arg<>(ArgType.VEC3, value));
        return this;
    }

    public SyncData vec3f(Vector3f value) {
        args.add(new Arg<>(ArgType.VEC3F, value));
        return this;
    }

    public SyncData b(boolean value) {
        args.add(new Arg<>(ArgType.BOOL, value));
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T value(int i) {
        return (T) args.get(i).value;
    }

    public void write(FriendlyByteBuf buf) {
        // Example: i(5).b(true) writes 2, then 0 and 5, then 2 and true, because INT and BOOL have
        // ordinals 0 and 2.
        buf.writeInt(args.size());
        for (Arg<?> arg : args) {
            buf.writeInt(arg.type.ordinal());
            arg.write(buf);
        }
    }

    /**
     * Values are added to any already present, so decode into a new instance to keep indices
     * matching the sender's.
     */
    public void read(FriendlyByteBuf buf) {
        var size = buf.readInt();
        for (var i = 0; i < size; i++) {
            var type = ArgType.values()[buf.readInt()];
            args.add(new Arg<>(type, type.read(buf)));
        }
    }

    /**
     * The builder methods pair each value with its matching type, which the unchecked writer cast
     * relies on.
     */
    private record Arg<T>(ArgType type, T value) {
        public void write(FriendlyByteBuf buf) {
            type.getWriter().accept(buf, value);
        }
    }

    /**
     * Each constant's ordinal is the wire tag, so reordering or inserting constants changes the
     * encoding, and both sides must agree on it.
     */
    private enum ArgType {
        INT(FriendlyByteBuf::writeInt, FriendlyByteBuf::readInt),
        FLOAT(FriendlyByteBuf::writeFloat, FriendlyByteBuf::readFloat),
        BOOL(FriendlyByteBuf::writeBoolean, FriendlyByteBuf::readBoolean),
        /**
         * Vec3 is written as three doubles and Vector3f as three floats, in the order the paired
         * readers take them.
         */
        VEC3((buf, vec3) -> buf.writeDouble(vec3.x).writeDouble(vec3.y).writeDouble(vec3.z), FriendlyByteBuf::readVec3),
        VEC3F((buf, vec3f) -> buf.writeFloat(vec3f.x).writeFloat(vec3f.y).writeFloat(vec3f.z), FriendlyByteBuf::readVector3f);

        private final BiConsumer<FriendlyByteBuf, ?> writer;
        private final Function<FriendlyByteBuf, ?> reader;

        <T> ArgType(BiConsumer<FriendlyByteBuf, T> writer, Function<FriendlyByteBuf, T> reader) {
            this.writer = writer;
            this.reader = reader;
        }

        @SuppressWarnings("unchecked")
        private <T> BiConsumer<FriendlyByteBuf, T> getWriter() {
            return (BiConsumer<FriendlyByteBuf, T>) writer;
        }

        @SuppressWarnings("unchecked")
        public <T> T read(FriendlyByteBuf buf) {
            return (T) reader.apply(buf);
        }
    }
}
