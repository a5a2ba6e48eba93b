/*
 * Drives the crafting bench with the packets a client would send, and open gives each test a
 * freshly placed and opened bench with the player's menu on page 0. In these tests
 * CraftingBenchPacket takes two forms: a recipe id with a count crafts, and a single number is an
 * action, where 998 turns one page forward, 999 one page back, and 1 and 2 decompose and enhance
 * on their pages. Results are read through menu and count inside server.call. Failures are read
 * from the message text returned by the server.tick after the send.
 */
package net.talrivel.genshincraft.gui;

import host.Server;

import net.talrivel.genshincraft.block.GenshinBlocks;
import net.talrivel.genshincraft.data.ArtifactContents;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.item.Materials;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.CraftingBenchPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static net.talrivel.genshincraft.data.GenshinComponents.ARTIFACT_CONTENTS;
import static net.talrivel.genshincraft.data.GenshinComponents.ARTIFACT_LEVEL;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The crafting bench as the player uses it: the block opens the menu, and the client's
 * CraftingBenchPacket crafts from the data pack's recipe, turns pages, decomposes and enhances.
 */
class CraftingBenchTest {
    /**
     * Recipe id from the data pack, used for both the successful and the refused crafts.
     */
    private static final ResourceLocation SWEET_MADAME = ResourceLocation.fromNamespaceAndPath("genshincraft", "sweet_madame");
    private static final BlockPos BENCH = new BlockPos(1, 1, 0);
    private static Server server;

    @BeforeAll
    static void start() {
        server = Server.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /** Places a bench by the player and right-clicks it, with an empty inventory. */
    @BeforeEach
    void open() {
        server.call(() -> {
            var player = server.player();
            // Closing any menu left over from the last test makes the check below see the menu
            // this click opens.
            player.closeContainer();
            player.getInventory().clearContent();
            var level = player.serverLevel();
            level.setBlockAndUpdate(BENCH, GenshinBlocks.crafting_bench.defaultBlockState());
            // An empty-handed use of the bench opens its menu on page 0.
            level.getBlockState(BENCH).useWithoutItem(level, player, new BlockHitResult(Vec3.ZERO, Direction.UP, BENCH, false));
            assertEquals(0, assertInstanceOf(CraftingBenchMenu.class, player.containerMenu).page);
            return null;
        });
    }

    /**
     * Hands the packet to the server as if the client had sent it.
     */
    private static void send(IPacket packet) {
        server.receive(Networking.createPacket(packet));
    }

    private static CraftingBenchMenu menu() {
        return (CraftingBenchMenu) server.player().containerMenu;
    }

    private static int count(net.minecraft.world.item.Item item) {
        return server.call(() -> server.player().getInventory().countItem(item));
    }

    @Test
    void craftsFromTheDataRecipe() {
        server.call(() -> {
            server.player().getInventory().add(new ItemStack(Items.CHICKEN, 2));
            server.player().getInventory().add(new ItemStack(Materials.sweet_flower, 5));
            return null;
        });
        // Crafting two uses both chickens and four of the five flowers, so one dish costs 1
        // chicken and 2 flowers.
        send(new CraftingBenchPacket(SWEET_MADAME, 2));
        assertEquals(2, count(GenshinItems.sweet_madame));
        assertEquals(0, count(Items.CHICKEN));
        assertEquals(1, count(Materials.sweet_flower));
    }

    @Test
    void refusesWhatTheInventoryCannotPayFor() {
        server.call(() -> {
            server.player().getInventory().add(new ItemStack(Items.CHICKEN, 2));
            // Three flowers are one short of the four that two dishes need.
            server.player().getInventory().add(new ItemStack(Materials.sweet_flower, 3));
            return null;
        });
        // A tick before sending keeps earlier output out of the tick checked below.
        server.tick(1);
        send(new CraftingBenchPacket(SWEET_MADAME, 2));
        assertTrue(server.tick(1).contains("[failure] Not enough materials"));
        // An unknown recipe and a non-positive count do nothing.
        send(new CraftingBenchPacket(ResourceLocation.fromNamespaceAndPath("genshincraft", "nothing"), 1));
        send(new CraftingBenchPacket(SWEET_MADAME, 0));
        // Neither the failed craft nor the two ignored packets changed the inventory.
        assertEquals(0, count(GenshinItems.sweet_madame));
        assertEquals(2, count(Items.CHICKEN));
        assertEquals(3, count(Materials.sweet_flower));
    }

    @Test
    void decomposesArtifactsIntoUnction() {
        // 998 turns to page 1, the decomposing page.
        send(new CraftingBenchPacket(998));
        server.call(() -> {
            assertEquals(1, menu().page);
            // Crafting is for page 0 only.
            server.player().getInventory().add(new ItemStack(Items.CHICKEN, 1));
            server.player().getInventory().add(new ItemStack(Materials.sweet_flower, 2));
            menu().getSlot(0).set(new ItemStack(GenshinItems.berserker_s_rose));
            menu().getSlot(7).set(new ItemStack(GenshinItems.instructor_s_cap));
            // A diamond cannot go into the artifact slots.
            assertFalse(menu().getSlot(1).mayPlace(new ItemStack(Items.DIAMOND)));
            return null;
        });
        // This craft is ignored on page 1 even though the chicken and flowers are there.
        send(new CraftingBenchPacket(SWEET_MADAME, 1));
        // Action 1 decomposes the artifacts on the bench and empties their slots.
        send(new CraftingBenchPacket(1));
        assertEquals(0, count(GenshinItems.sweet_madame));
        // The two artifacts together give 12 unction.
        assertEquals(12, count(GenshinItems.sanctifying_unction));
        assertTrue(server.call(() -> menu().getSlot(0).getItem().isEmpty() && menu().getSlot(7).getItem().isEmpty()));
    }

    @Test
    void turningThePageGivesBackTheBenchContents() {
        send(new CraftingBenchPacket(998));
        server.call(() -> {
            menu().getSlot(3).set(new ItemStack(GenshinItems.berserker_s_rose));
            return null;
        });
        // 999 goes back to page 0, and the artifact left in slot 3 comes back to the player's
        // inventory.
        send(new CraftingBenchPacket(999));
        assertEquals(0, server.call(() -> menu().page));
        assertEquals(1, count(GenshinItems.berserker_s_rose));
        // No page before the first.
        send(new CraftingBenchPacket(999));
        // Turning back from page 0 leaves the page at 0.
        assertEquals(0, server.call(() -> menu().page));
    }

    @Test
    void enhancesAnArtifactWithUnction() {
        send(new CraftingBenchPacket(998));
        // Two forward turns reach page 2, the enhancing page.
        send(new CraftingBenchPacket(998));
        // The test keeps this stack and reads its level and contents from it after each enhance,
        // relying on the slot holding the stack it was given.
        var artifact = new ItemStack(GenshinItems.berserker_s_rose);
        server.call(() -> {
            assertEquals(2, menu().page);
            menu().getSlot(0).set(artifact);
            menu().getSlot(1).set(new ItemStack(GenshinItems.sanctifying_unction, 8));
            return null;
        });
        // Level 0 costs 6 unction and adds a stat.
        send(new CraftingBenchPacket(2));
        assertEquals(1, artifact.get(ARTIFACT_LEVEL));
        assertEquals(1, artifact.get(ARTIFACT_CONTENTS).addition().length);
        // 8 unction minus the 6 spent leaves 2.
        assertEquals(2, server.call(() -> menu().getSlot(1).getItem().getCount()));
        // Level 1 costs 12: not enough.
        server.tick(1);
        send(new CraftingBenchPacket(2));
        assertTrue(server.tick(1).contains("[failure] Not enough materials"));
        assertEquals(1, artifact.get(ARTIFACT_LEVEL));
        // Level 5 is the last.
        artifact.set(ARTIFACT_LEVEL, 5);
        server.call(() -> {
            menu().getSlot(1).set(new ItemStack(GenshinItems.sanctifying_unction, 64));
            return null;
        });
        send(new CraftingBenchPacket(2));
        assertTrue(server.tick(1).contains("[failure] Already at max level"));
        // The refused enhance takes none of the 64 unction.
        assertEquals(64, server.call(() -> menu().getSlot(1).getItem().getCount()));
    }

    @Test
    void aPieceWithFourStatsUpgradesOneOfThem() {
        send(new CraftingBenchPacket(998));
        send(new CraftingBenchPacket(998));
        var artifact = new ItemStack(GenshinItems.berserker_s_rose);
        // Level 3 with four numbers already in the addition array.
        artifact.set(ARTIFACT_CONTENTS, new ArtifactContents(3, new int[]{1, 5, 9, 13}));
        server.call(() -> {
            menu().getSlot(0).set(artifact);
            menu().getSlot(1).set(new ItemStack(GenshinItems.sanctifying_unction, 6));
            return null;
        });
        send(new CraftingBenchPacket(2));
        int[] addition = artifact.get(ARTIFACT_CONTENTS).addition();
        // A fifth number is appended instead of a new stat being added.
        assertEquals(5, addition.length);
        // The fifth number falls in the group of one of the four stats already there.
        assertTrue(addition[4] >= 1 && addition[4] <= 16, String.valueOf(addition[4]));
    }
}
