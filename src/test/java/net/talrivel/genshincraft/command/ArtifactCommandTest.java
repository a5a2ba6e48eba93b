/*
 * Checks the clear-artifacts subcommand against one server that the whole class shares. It puts
 * artifacts straight into the joined player's artifact inventory on the server thread, runs the
 * command as chat text, and then checks the reply and the inventory size. The server starts once
 * before all tests and stops after them, so any artifacts one test leaves behind are still there
 * for the next.
 */
package net.talrivel.genshincraft.command;

import host.Server;
import net.talrivel.genshincraft.item.artifact.ArtifactItem;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * /genshincraft clear-artifacts, run by the joined player on the started server.
 */
class ArtifactCommandTest {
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
     * Takes the first registered item that is an ArtifactItem and adds count copies inside
     * server.call, asserting that each add is accepted. It returns the inventory size afterwards,
     * so an empty inventory gives 3 for storeArtifacts(3).
     */
    private int storeArtifacts(int count) {
        var artifact = BuiltInRegistries.ITEM.stream().filter(item -> item instanceof ArtifactItem).findFirst().orElseThrow();
        return server.call(() -> {
            var inventory = server.player().getArtifactInventory();
            for (int i = 0; i < count; i++) assertTrue(inventory.tryAdd(new ItemStack(artifact)));
            return inventory.size();
        });
    }

    @Test
    void clearsAndReportsTheArtifacts() {
        // Clears whatever an earlier test left, so the count of 3 that follows starts from an
        // empty inventory.
        server.run("/genshincraft clear-artifacts");
        assertEquals(3, storeArtifacts(3));
        assertTrue(server.run("/genshincraft clear-artifacts").contains("[chat] commands.clear.success.single[3, Player]"));
        assertEquals(0, server.call(() -> server.player().getArtifactInventory().size()));
        storeArtifacts(2);
        // The explicit @a target clears the same single player and reports only the 2 stored since
        // the last clear.
        assertTrue(server.run("/genshincraft clear-artifacts @a").contains("[chat] commands.clear.success.single[2, Player]"));
        assertEquals(0, server.call(() -> server.player().getArtifactInventory().size()));
    }

    @Test
    void needsGamemasterRights() {
        int stored = storeArtifacts(1);
        // Passing 1 as the extra run argument makes the command fail to parse, and the inventory
        // size must stay at what was stored.
        assertTrue(server.run("/genshincraft clear-artifacts", 1).contains("[failure] Incorrect argument for command"));
        assertEquals(stored, server.call(() -> server.player().getArtifactInventory().size()));
    }
}
