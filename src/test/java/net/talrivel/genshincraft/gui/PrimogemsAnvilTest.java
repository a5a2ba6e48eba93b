/*
 * Checks the primogems anvil menu against the data pack's transmute recipe, on one server started
 * for the whole class. Before each test, open() closes any menu, clears the player's inventory,
 * places an anvil at ANVIL and uses it, so the player's container becomes a PrimogemsAnvilMenu.
 * The first two tests then work directly on that menu's slots: slot 0 holds the wand, slot 3 the
 * moon shards and slot 4 shows the result. The last test needs no menu: it feeds a recipe JSON
 * straight to the registered genshincraft:transmute serializer's codec.
 */
package net.talrivel.genshincraft.gui;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import host.Server;

import net.talrivel.genshincraft.block.GenshinBlocks;
import net.talrivel.genshincraft.data.ToolUpgrade;
import net.talrivel.genshincraft.item.MiscItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The primogems anvil transmuting with the data pack's recipe: a lightning wand and moon shards
 * give the wand with upgrade 0, at most once.
 */
class PrimogemsAnvilTest {
    /**
     * Where the anvil is placed and clicked before every test; open() overwrites whatever block is
     * there.
     */
    private static final BlockPos ANVIL = new BlockPos(-1, 1, 0);
    private static Server server;

    @BeforeAll
    static void start() {
        // All tests share this one server and its player, so each test depends on open() to reset
        // the player's state.
        server = Server.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @BeforeEach
    void open() {
        server.call(() -> {
            var player = server.player();
            // The menu is closed before the inventory is cleared, so anything that closing hands
            // back to the player is wiped as well.
            player.closeContainer();
            player.getInventory().clearContent();
            var level = player.serverLevel();
            level.setBlockAndUpdate(ANVIL, GenshinBlocks.primogems_anvil.defaultBlockState());
            // Uses the block with no item, as an empty-handed right-click would, hitting the top
            // face of ANVIL; this is what opens the menu.
            level.getBlockState(ANVIL).useWithoutItem(level, player, new BlockHitResult(Vec3.ZERO, Direction.UP, ANVIL, false));
            // Setup fails at once if no anvil menu opened, since the tests index its slots without
            // checking.
            assertInstanceOf(PrimogemsAnvilMenu.class, player.containerMenu);
            return null;
        });
    }

    @Test
    void transmutesTheWandOnce() {
        server.call(() -> {
            var player = server.player();
            var menu = player.containerMenu;
            menu.getSlot(0).set(new ItemStack(MiscItems.lightning_wand));
            // A wand on its own gives no result; the shards are still missing.
            assertTrue(menu.getSlot(4).getItem().isEmpty());
            menu.getSlot(3).set(new ItemStack(MiscItems.moon_shards));
            var result = menu.getSlot(4).getItem();
            assertSame(MiscItems.lightning_wand, result.getItem());
            // The result carries upgrade 0 exactly once.
            assertEquals(1, ToolUpgrade.get(result).count(0));
            // Taking the result uses up the wand and the shard.
            menu.quickMoveStack(player, 4);
            // The shift-click moved the result into the just-cleared inventory, so it lands in
            // inventory slot 0.
            var wand = player.getInventory().getItem(0);
            assertEquals(1, ToolUpgrade.get(wand).count(0));
            assertTrue(menu.getSlot(0).getItem().isEmpty());
            assertTrue(menu.getSlot(3).getItem().isEmpty());
            // Taking the result empties slots 0, 3 and 4 alike, and no new result is computed.
            assertTrue(menu.getSlot(4).getItem().isEmpty());
            // An upgraded wand is at the recipe's max.
            menu.getSlot(3).set(new ItemStack(MiscItems.moon_shards));
            // copy() leaves the taken wand in the inventory untouched, while the copy already
            // carries upgrade 0 once.
            menu.getSlot(0).set(wand.copy());
            assertTrue(menu.getSlot(4).getItem().isEmpty());
            return null;
        });
    }

    @Test
    void nothingWithoutTheMaterialAndLeftoversGoBack() {
        server.call(() -> {
            var player = server.player();
            var menu = player.containerMenu;
            menu.getSlot(0).set(new ItemStack(MiscItems.lightning_wand));
            // A diamond sits in slot 1 but slot 3 has no moon shards, so no result appears.
            menu.getSlot(1).set(new ItemStack(Items.DIAMOND));
            assertTrue(menu.getSlot(4).getItem().isEmpty());
            // The result slot takes nothing.
            assertFalse(menu.getSlot(4).mayPlace(new ItemStack(MiscItems.lightning_wand)));
            // Closing the menu must hand back what is in its slots; each count is exactly 1
            // because open() cleared the inventory.
            player.closeContainer();
            assertEquals(1, player.getInventory().countItem(MiscItems.lightning_wand));
            assertEquals(1, player.getInventory().countItem(Items.DIAMOND));
            return null;
        });
    }

    @Test
    void aRecipeWithAnUpgradeAndAResultItemIsAParseError() {
        // This recipe names both a result item and an upgrade, a combination the codec must
        // refuse.
        var json = JsonParser.parseString("{\"source\":{\"item\":\"genshincraft:lightning_wand\"},\"materials\":[{\"item\":\"genshincraft:moon_shards\"}],\"result\":{\"item\":\"minecraft:diamond\"},\"upgrade\":{\"id\":0,\"max\":1}}");
        // The serializer is looked up by its registry id, so the test runs against what the mod
        // actually registered.
        var serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.fromNamespaceAndPath("genshincraft", "transmute"));
        // serializer.codec() is a map codec, and .codec() turns it into a plain codec. The
        // server's registry ops let the item ids resolve, and the check is on isError() rather
        // than on an exception.
        assertTrue(serializer.codec().codec().parse(RegistryOps.create(JsonOps.INSTANCE, server.server().registryAccess()), json).isError());
    }
}
