/*
 * Mutable holder of three ints (type, count, max), used as an item data component. Its save codec
 * and network codec both carry the three fields in that order. Every instance, including each
 * decoded one, takes a fresh id from a static counter.
 */
package net.talrivel.genshincraft.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class ElementalInfusionContent {
    public static final Codec<ElementalInfusionContent> CODEC = RecordCodecBuilder.create(ins -> ins.group(
            Codec.INT.fieldOf("type").forGetter(c -> c.type),
            Codec.INT.fieldOf("count").forGetter(c -> c.count),
            Codec.INT.fieldOf("max").forGetter(c -> c.max)
    ).apply(ins, ElementalInfusionContent::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, ElementalInfusionContent> STREAM_CODEC = StreamCodec.of((buf, content) -> {
        buf.writeInt(content.type);
        buf.writeInt(content.count);
        buf.writeInt(content.max);
    }, buf -> new ElementalInfusionContent(buf.readInt(), buf.readInt(), buf.readInt()));
    /**
     * EMPTY is the first instance constructed, so it takes id 0. A separately built (0, 0, 0)
     * content does not equal it.
     */
    public static final ElementalInfusionContent EMPTY = new ElementalInfusionContent(0, 0, 0);
    private static int counter;
    private final int id;
    public int type;
    public int count;
    public int max;

    public ElementalInfusionContent(int type, int count, int max) {
        this.type = type;
        this.count = count;
        this.max = max;
        this.id = counter++;
    }

    // Each instance is distinct; equality follows the unique id, not the mutable fields
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ElementalInfusionContent content && id == content.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
