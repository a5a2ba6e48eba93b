/*
 * Checks that both /genshincraft wish-shop and its alias /gcws send exactly one custom packet that
 * opens the wish shop with the player's wish points. For each command, the payloads recorded by
 * the server are sliced from the size taken just before the run, so only that command's packets
 * are counted.
 */
package net.talrivel.genshincraft.command;

import host.Server;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * /genshincraft wish-shop and its alias /gcws send the shop with the player's wish points.
 */
class WishShopCommandTest {
    private static Server server;

    @BeforeAll
    static void start() {
        server = Server.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @Test
    void sendsTheShopWithTheWishPoints() {
        server.call(() -> {
            // The two calls are expected to show up as point=2 in every packet sent.
            server.player().addWishPoints();
            server.player().addWishPoints();
            return null;
        });
        for (String command : new String[]{"/genshincraft wish-shop", "/gcws"}) {
            int before = server.payloads().size();
            server.run(command);
            // Only the payloads recorded after the saved size belong to this command.
            var sent = server.payloads().subList(before, server.payloads().size());
            assertEquals(1, sent.size(), command);
            assertEquals("genshincraft:custom_packet", sent.getFirst().type().toString());
            assertTrue(sent.getFirst().fields().contains("OpenWishShopPacket{point=2, redeems=["), sent.getFirst().fields());
        }
    }
}
