package net.talrivel.genshincraft.feature;

import net.talrivel.genshincraft.GenshinCraft;
import net.minecraft.world.level.levelgen.feature.Feature;

/**
 * World-generation feature types that vanilla lacks. The mod's other placed features need none of
 * their own: its flowers, wolfhook and berry plants are vanilla random patches of simple blocks,
 * and the cuihua trees are vanilla trees of cuihua wood and leaves.
 */
public class GenshinFeatures {
    public static final TreasureChestFeature TREASURE_CHEST = register("treasure_chest", new TreasureChestFeature());

    /**
     * The feature is built once when the class loads, and the supplier returns that same
     * instance.
     */
    private static <T extends Feature<?>> T register(String name, T feature) {
        GenshinCraft.FEATURES.register(name, () -> feature);
        return feature;
    }
}
