/*
 * Holds an artifact's main value and its list of addition values, with a save codec that checks
 * ranges and a network codec for syncing. main must lie in 1..10, and addition may hold at most 9
 * entries, each in 1..40. equals and hashCode compare the array by its contents, which the record
 * defaults would not do for an int[] component.
 */
package net.talrivel.genshincraft.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;

import net.talrivel.genshincraft.network.CommonCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ExtraCodecs;

public record ArtifactContents(int main, int[] addition) {
    public static final Codec<ArtifactContents> CODEC = RecordCodecBuilder.create(ins -> ins.group(
            ExtraCodecs.intRange(1, 10).fieldOf("main").forGetter(ArtifactContents::main),
            Codec.INT_STREAM.validate(stream -> {
                var array = stream.toArray();
                if (array.length > 9) return DataResult.error(() -> "Count of element must be within range [0,9]");
                for (int i : array) {
                    if (i < 1 || i > 40) return DataResult.error(() -> "Invalid number \"" + i + "\" in array");
                }
                return DataResult.success(Arrays.stream(array));
            }).fieldOf("addition").forGetter(obj -> Arrays.stream(obj.addition))
    ).apply(ins, (m, a) -> new ArtifactContents(m, a.toArray())));
    public static final StreamCodec<RegistryFriendlyByteBuf, ArtifactContents> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, ArtifactContents::main,
            CommonCodec.INT_ARRAY, ArtifactContents::addition,
            ArtifactContents::new
    );

    public ArtifactContents(int main) {
        this(main, new int[0]);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ArtifactContents other && main == other.main && Arrays.equals(addition, other.addition);
    }

    @Override
    public int hashCode() {
        // Worked example: main 2 with an empty addition gives 31*2 plus Arrays.hashCode of an
        // empty array, which is 1, so the result is 63.
        return 31 * Integer.hashCode(main) + Arrays.hashCode(addition);
    }
}
