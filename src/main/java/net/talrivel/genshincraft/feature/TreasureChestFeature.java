package net.talrivel.genshincraft.feature;

import net.talrivel.genshincraft.GenshinCraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * A lone chest standing on the ground, filled from the genshincraft:chests/treasure_chest loot
 * table when first opened. Like every chest table not tagged no_inject, that loot also gets two
 * random artifacts. Where and how often it appears is up to the placed feature.
 */
public class TreasureChestFeature extends Feature<NoneFeatureConfiguration> {
    public static final ResourceKey<LootTable> LOOT_TABLE = ResourceKey.create(Registries.LOOT_TABLE,
            ResourceLocation.fromNamespaceAndPath(GenshinCraft.MOD_ID, "chests/treasure_chest"));

    public TreasureChestFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        var level = context.level();
        var pos = context.origin();
        // Only into an empty space right on top of solid ground; otherwise nothing is placed.
        if (!level.isEmptyBlock(pos) || !level.getBlockState(pos.below()).isSolid()) return false;
        level.setBlock(pos, Blocks.CHEST.defaultBlockState(), Block.UPDATE_CLIENTS);
        // The loot is rolled later, with a seed drawn from the generation random.
        RandomizableContainer.setBlockEntityLootTable(level, context.random(), pos, LOOT_TABLE);
        return true;
    }
}
