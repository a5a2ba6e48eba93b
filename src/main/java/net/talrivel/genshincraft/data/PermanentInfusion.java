/*
 * Records a permanent elemental infusion on an item: an Element.Type plus icon and overwritable
 * flags. Both codecs store the type by its ordinal and rebuild it through Element.Type.values().
 * The save codec accepts only ordinals 1..7 and defaults both flags to true when they are absent.
 */
package net.talrivel.genshincraft.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.talrivel.genshincraft.element.Element;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ExtraCodecs;

public record PermanentInfusion(Element.Type type, boolean icon, boolean overwritable) {
    public static final Codec<PermanentInfusion> CODEC = RecordCodecBuilder.create(ins -> ins.group(
            ExtraCodecs.intRange(1, 7).fieldOf("type").forGetter(p -> p.type.ordinal()),
            Codec.BOOL.optionalFieldOf("icon", true).forGetter(PermanentInfusion::icon),
            Codec.BOOL.optionalFieldOf("overwritable", true).forGetter(PermanentInfusion::overwritable)
    ).apply(ins, PermanentInfusion::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, PermanentInfusion> STREAM_CODEC = StreamCodec.of((buf, p) -> {
        buf.writeInt(p.type.ordinal());
        buf.writeBoolean(p.icon);
        buf.writeBoolean(p.overwritable);
    }, buf -> new PermanentInfusion(buf.readInt(), buf.readBoolean(), buf.readBoolean()));
    /**
     * EMPTY uses ordinal 1, the lowest one the save codec accepts, with both flags true.
     */
    public static final PermanentInfusion EMPTY = new PermanentInfusion(1, true, true);

    private PermanentInfusion(int type, boolean icon, boolean overwritable) {
        // An index outside values() throws ArrayIndexOutOfBoundsException here.
        this(Element.Type.values()[type], icon, overwritable);
    }

    public PermanentInfusion(int type) {
        this(Element.Type.values()[type], true, true);
    }
}
