/*
 * Tests the berry plant and the treasure chest feature on one server shared by every test in the
 * class, started once and stopped at the end. The berry test places a plant at POS, drives its
 * random ticks by hand with a seeded RandomSource until the block stops asking for them, and picks
 * berries through pick. The chest test looks the feature up in the registry and calls place
 * directly at chosen positions, reading the placed block back from the level.
 */
package net.talrivel.genshincraft.feature;

import host.Server;

import java.util.Optional;
import java.util.stream.StreamSupport;

import net.talrivel.genshincraft.block.BerryPlant;
import net.talrivel.genshincraft.block.GenshinBlocks;
import net.talrivel.genshincraft.item.Materials;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Berry plants grow up to three berries on random ticks and give one per empty-handed use; the
 * treasure chest feature places a chest on solid ground only.
 */
class PlantsAndFeaturesTest {
    /**
     * Plant position used by pick and count; each of them reads the block there afresh on every
     * call.
     */
    private static final BlockPos POS = new BlockPos(4, 1, -4);
    private static Server server;

    @BeforeAll
    static void start() {
        server = Server.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /**
     * Uses the block at POS as an empty-handed player would, hitting its top face at the bottom
     * centre of the block; the result shows whether anything was given.
     */
    private InteractionResult pick() {
        var level = server.player().serverLevel();
        return level.getBlockState(POS).useWithoutItem(level, server.player(), new BlockHitResult(Vec3.atBottomCenterOf(POS), Direction.UP, POS, false));
    }

    /**
     * Reads the berry count from the block state's COUNT property; getValue throws if the block at
     * POS is no longer a berry plant.
     */
    private int count() {
        return server.player().level().getBlockState(POS).getValue(BerryPlant.COUNT);
    }

    @Test
    void berriesGrowAndArePicked() {
        server.call(() -> {
            var player = server.player();
            var level = player.serverLevel();
            // Emptying the inventory makes the berry count below start from zero.
            player.getInventory().clearContent();
            level.setBlockAndUpdate(POS, GenshinBlocks.berry_plant.defaultBlockState());
            // An empty plant has nothing to give.
            assertEquals(InteractionResult.PASS, pick());
            // Seed 1 makes the number of growth ticks the same on every run.
            var random = RandomSource.create(1);
            int ticks = 0;
            // The loop ends only once a full plant stops asking for random ticks; until then each
            // pass runs one random tick by hand.
            while (level.getBlockState(POS).isRandomlyTicking()) {
                level.getBlockState(POS).randomTick(level, POS, random);
                ticks++;
            }
            assertEquals(3, count());
            // Needing more than three ticks to gain three berries shows that some ticks add
            // nothing.
            assertTrue(ticks > 3);
            assertEquals(InteractionResult.CONSUME, pick());
            assertEquals(2, count());
            assertEquals(1, player.getInventory().countItem(Materials.berry));
            // With no room in the inventory the berry drops on the ground instead.
            for (int i = 0; i < player.getInventory().items.size(); i++) player.getInventory().items.set(i, new ItemStack(Items.FEATHER, 64));
            pick();
            assertEquals(1, count());
            // The berry that did not fit is found as an item entity somewhere in the level.
            assertTrue(StreamSupport.stream(level.getAllEntities().spliterator(), false).anyMatch(e -> e instanceof ItemEntity item && item.getItem().is(Materials.berry)));
            return null;
        });
    }

    @Test
    void treasureChestStandsOnSolidGround() {
        server.call(() -> {
            var level = server.player().serverLevel();
            // The feature is looked up under genshincraft:treasure_chest, and it must be the same
            // object GenshinFeatures holds.
            var feature = BuiltInRegistries.FEATURE.get(ResourceLocation.fromNamespaceAndPath("genshincraft", "treasure_chest"));
            assertSame(GenshinFeatures.TREASURE_CHEST, feature);
            var ground = new BlockPos(-5, 1, 5);
            var air = new BlockPos(-5, 30, 5);
            // Seed 2 keeps the random choices inside place the same on every run.
            var random = RandomSource.create(2);
            assertTrue(GenshinFeatures.TREASURE_CHEST.place(new FeaturePlaceContext<>(Optional.empty(), level, random, ground, NoneFeatureConfiguration.INSTANCE)));
            assertTrue(level.getBlockState(ground).is(Blocks.CHEST));
            // Not in the air, and not where something already stands.
            assertFalse(GenshinFeatures.TREASURE_CHEST.place(new FeaturePlaceContext<>(Optional.empty(), level, random, air, NoneFeatureConfiguration.INSTANCE)));
            assertTrue(level.getBlockState(air).isAir());
            // A second placement at the ground position fails because the chest from the first one
            // is already there.
            assertFalse(GenshinFeatures.TREASURE_CHEST.place(new FeaturePlaceContext<>(Optional.empty(), level, random, ground, NoneFeatureConfiguration.INSTANCE)));
            return null;
        });
    }
}
