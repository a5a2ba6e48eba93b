/*
 * Defines the mod's item data components. Each DataComponentType is built eagerly and handed to
 * the GenshinCraft.COMPONENTS deferred register through a supplier that returns that same
 * instance. The instance is also kept in a plain field, so callers can use the fields directly
 * without get(). Every type here has both a persistent codec for saving and a stream codec for
 * syncing to clients.
 */
package net.talrivel.genshincraft.data;

import com.mojang.serialization.Codec;

import net.talrivel.genshincraft.GenshinCraft;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.util.ExtraCodecs;

public class GenshinComponents {
    public static final DataComponentType<VisionContent> VISION = register("vision", DataComponentType.<VisionContent>builder().persistent(VisionContent.CODEC).networkSynchronized(VisionContent.STREAM_CODEC).build());
    public static final DataComponentType<ElementalInfusionContent> ELEMENTAL_INFUSION = register("elemental_infusion", DataComponentType.<ElementalInfusionContent>builder().persistent(ElementalInfusionContent.CODEC).networkSynchronized(ElementalInfusionContent.STREAM_CODEC).build());
    public static final DataComponentType<PermanentInfusion> PERMANENT_INFUSION = register("permanent_infusion", DataComponentType.<PermanentInfusion>builder().persistent(PermanentInfusion.CODEC).networkSynchronized(PermanentInfusion.STREAM_CODEC).build());
    public static final DataComponentType<ArtifactContents> ARTIFACT_CONTENTS = register("artifact_contents", DataComponentType.<ArtifactContents>builder().persistent(ArtifactContents.CODEC).networkSynchronized(ArtifactContents.STREAM_CODEC).build());
    /**
     * The save codec rejects levels outside 0..5, so a stored 6 fails to decode. The VAR_INT
     * network codec carries any int.
     */
    public static final DataComponentType<Integer> ARTIFACT_LEVEL = register("artifact_level", DataComponentType.<Integer>builder().persistent(ExtraCodecs.intRange(0, 5)).networkSynchronized(ByteBufCodecs.VAR_INT).build());
    public static final DataComponentType<Boolean> WITHER_INJECT = register("wither_inject", DataComponentType.<Boolean>builder().persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL).build());
    public static final DataComponentType<Boolean> COLLAPSE = register("collapse", DataComponentType.<Boolean>builder().persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL).build());
    public static final DataComponentType<ToolUpgrade> TOOL_UPGRADE = register("tool_upgrade", DataComponentType.<ToolUpgrade>builder().persistent(ToolUpgrade.CODEC).networkSynchronized(ToolUpgrade.STREAM_CODEC).build());

    /**
     * Registration is deferred but construction is not, so the returned value is the same object
     * the registry will later hold.
     */
    private static <T> DataComponentType<T> register(String name, DataComponentType<T> type) {
        GenshinCraft.COMPONENTS.register(name, () -> type);
        return type;
    }
}
