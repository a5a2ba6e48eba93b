/*
 * A trounce blossom is placed and a stack of original resin is used on it. With enough resin, the
 * block is removed and the inventory receives the fixed rewards, three artifacts, some diamond or
 * emerald, and the feathers another mod adds; this is checked over two rounds. With 19 resin
 * nothing changes. At class start a mod container with its own bus is registered and common setup
 * is posted, so that mod's AddTrounceBlossomLootEvent listener adds its entry before any test
 * runs.
 */
package net.talrivel.genshincraft.block;

import host.Server;

import net.talrivel.genshincraft.api.AddTrounceBlossomLootEvent;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.item.Materials;
import net.talrivel.genshincraft.item.artifact.ArtifactItem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.moddiscovery.ModInfo;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Offering 20 resin to a trounce blossom gives its loot, including what other mods add through
 * AddTrounceBlossomLootEvent.
 */
class TrounceBlossomTest {
    private static final BlockPos POS = new BlockPos(2, 1, 2);
    private static Server server;

    @BeforeAll
    static void start() {
        server = Server.start();
        // Another mod adds a loot entry when the event reaches its mod bus, at common setup.
        var bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        bus.addListener(AddTrounceBlossomLootEvent.class, e -> TrounceBlossom.addLoot(new ItemStack(Items.FEATHER, 3), 1, true));
        // The container's mod id is othermod and its bus carries the loot listener.
        ModLoader.addContainer(new ModContainer(new ModInfo("othermod", null), bus));
        // The work returned from posting setup is run at once, so anything setup queued is done
        // before the tests.
        ModLoader.postEventWithReturn(new FMLCommonSetupEvent()).runEnqueuedWork();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    private ItemInteractionResult offer(int resin) {
        var player = server.player();
        var level = player.serverLevel();
        // Each offer places a new blossom at POS because a successful offer removes it.
        level.setBlockAndUpdate(POS, GenshinBlocks.trounce_blossom.defaultBlockState());
        var stack = new ItemStack(GenshinItems.original_resin, resin);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // The same resin stack is both held and passed to useItemOn, so the count check afterwards
        // reads that stack.
        return level.getBlockState(POS).useItemOn(stack, level, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atBottomCenterOf(POS), Direction.UP, POS, false));
    }

    @Test
    void resinBuysTheLoot() {
        server.call(() -> {
            var player = server.player();
            var inventory = player.getInventory();
            // Two rounds check that a fresh blossom gives the loot again. The inventory is cleared
            // each time so counts start at zero.
            for (int round = 1; round <= 2; round++) {
                inventory.clearContent();
                assertEquals(ItemInteractionResult.SUCCESS, offer(25));
                // Holding 25 resin and keeping 5 means exactly 20 were taken.
                assertEquals(5, player.getMainHandItem().getCount());
                assertTrue(player.level().getBlockState(POS).isAir());
                assertEquals(10, inventory.countItem(GenshinItems.primogems));
                assertEquals(1, inventory.countItem(Materials.lightning_prism));
                assertEquals(1, inventory.countItem(Materials.vajrada_amethyst_gemstone));
                assertEquals(3, inventory.items.stream().filter(s -> s.getItem() instanceof ArtifactItem).count());
                // Diamond and emerald are counted together, and any amount above zero passes.
                assertTrue(inventory.countItem(Items.DIAMOND) + inventory.countItem(Items.EMERALD) > 0, "round " + round);
                // There must be at least the three feathers from the other mod's entry.
                assertTrue(inventory.countItem(Items.FEATHER) >= 3, "round " + round);
            }
            return null;
        });
    }

    @Test
    void tooLittleResinDoesNothing() {
        server.call(() -> {
            var player = server.player();
            player.getInventory().clearContent();
            // One resin short of 20, the stack, the block and the inventory all stay as they were.
            assertNotEquals(ItemInteractionResult.SUCCESS, offer(19));
            assertEquals(19, player.getMainHandItem().getCount());
            assertTrue(player.level().getBlockState(POS).is(GenshinBlocks.trounce_blossom));
            assertEquals(0, player.getInventory().countItem(GenshinItems.primogems));
            return null;
        });
    }
}
