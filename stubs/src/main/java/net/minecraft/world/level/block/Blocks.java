// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks (the vanilla blocks the mod names, registered by id).
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().replaceable().noCollission().noLootTable().air()));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().mapColor(MapColor.STONE).strength(-1.0F, 3600000.0F).noLootTable()));
    /**
     * A plain Block here, not Minecraft's chest block, so it has no block entity and
     * hasBlockEntity is false.
     */
    public static final Block CHEST = register("chest", new Block(Properties.of().mapColor(MapColor.WOOD).strength(2.5F).sound(SoundType.WOOD)));
    public static final Block DIAMOND_BLOCK = register("diamond_block", new Block(Properties.of().requiresCorrectToolForDrops().strength(5.0F, 6.0F).sound(SoundType.METAL)));
    public static final Block ICE = register("ice", new Block(Properties.of().friction(0.98F).randomTicks().strength(0.5F).sound(SoundType.GLASS).noOcclusion()));
    public static final Block PACKED_ICE = register("packed_ice", new Block(Properties.of().friction(0.98F).strength(0.5F).sound(SoundType.GLASS)));
    public static final Block OAK_LOG = register("oak_log", new RotatedPillarBlock(Properties.of().mapColor(MapColor.WOOD).strength(2.0F).sound(SoundType.WOOD)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().mapColor(MapColor.WOOD).strength(2.0F, 3.0F).sound(SoundType.WOOD)));
    /**
     * A plain Block here, not a sapling block, so it has no tree grower and never grows.
     */
    public static final Block OAK_SAPLING = register("oak_sapling", new Block(Properties.of().mapColor(MapColor.PLANT).noCollission().randomTicks().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(Properties.of().mapColor(MapColor.PLANT).strength(0.2F).randomTicks().sound(SoundType.GRASS).noOcclusion()));

    private Blocks() {
    }

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("minecraft", id), block);
    }
}
