/*
 * Covers wishes with one host server shared by both tests, so each test first resets what it
 * relies on. The fate test throws an intertwined fate at the floor and reads the wish points
 * before the throw. After 20 ticks it expects the thrown entity gone, exactly one item dropped and
 * one more point. The shop test sets the points to 29 and sends a purchase for entry 3, expecting
 * a failure message and no item. It then adds one point and expects the item in the inventory with
 * the points at 0.
 */
package net.talrivel.genshincraft.misc;

import host.Server;

import java.util.List;

import net.talrivel.genshincraft.entity.misc.ThrownIntertwinedFate;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.WishShopPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Wishes: a thrown intertwined fate lands, drops a reward and gives a wish point; the shop sells a
 * golden reward for 30 points.
 */
class WishTest {
    /**
     * Spans x and z from -16 to 16 and y from -4 to 16 around the origin; entities outside it are
     * not seen by around.
     */
    private static final AABB AROUND = new AABB(-16, -4, -16, 16, 16, 16);
    private static Server server;

    @BeforeAll
    static void start() {
        server = Server.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    private static <T extends net.minecraft.world.entity.Entity> List<T> around(Class<T> type) {
        return server.player().serverLevel().getEntitiesOfClass(type, AROUND);
    }

    @Test
    void aThrownFateDropsARewardAndGivesAPoint() {
        int points = server.call(() -> {
            var player = server.player();
            // The server is shared, so leftover drops are discarded first or the reward count
            // would be off.
            around(ItemEntity.class).forEach(ItemEntity::discard);
            // Thrown at the floor under the player.
            player.setXRot(90);
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(GenshinItems.intertwined_fate, 2));
            GenshinItems.intertwined_fate.use(player.level(), player, InteractionHand.MAIN_HAND);
            assertEquals(1, player.getMainHandItem().getCount());
            assertEquals(1, around(ThrownIntertwinedFate.class).size());
            // The points before landing are returned out of the call for comparison after the
            // ticks.
            return player.getWishPoints();
        });
        // Twenty ticks for the thrown fate to land and be removed.
        server.tick(20);
        server.call(() -> {
            assertTrue(around(ThrownIntertwinedFate.class).isEmpty());
            var rewards = around(ItemEntity.class);
            assertEquals(1, rewards.size());
            assertFalse(rewards.getFirst().getItem().isEmpty());
            assertEquals(points + 1, server.player().getWishPoints());
            return null;
        });
    }

    @Test
    void theShopSellsAGoldenWishFor30Points() {
        // Entry 3 of the shop list is the one the packet below buys by the same index.
        var expected = WishSystem.createShop().get(3);
        server.call(() -> {
            var player = server.player();
            player.getInventory().clearContent();
            while (player.getWishPoints() > 0) player.subWishPoints();
            while (player.getWishPoints() < 29) player.addWishPoints();
            return null;
        });
        server.tick(1);
        server.receive(Networking.createPacket(new WishShopPacket(3)));
        // At 29 points, one short of the price, the tick's output holds the failure line.
        assertTrue(server.tick(1).contains("[failure] Not enough points"));
        server.call(() -> {
            assertEquals(0, server.player().getInventory().countItem(expected.getItem()));
            server.player().addWishPoints();
            return null;
        });
        server.receive(Networking.createPacket(new WishShopPacket(3)));
        server.call(() -> {
            assertEquals(expected.getCount(), server.player().getInventory().countItem(expected.getItem()));
            assertEquals(0, server.player().getWishPoints());
            return null;
        });
    }
}
