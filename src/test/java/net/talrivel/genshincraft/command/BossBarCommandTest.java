/*
 * Drives the bossbar subcommand on a shared started server and reads the result back from the
 * player's detachable bossbar attachment. Every check goes through bar(), which reads the
 * attachment on the server thread and flattens it to "name|desc", or to null when no bar is
 * attached.
 */
package net.talrivel.genshincraft.command;

import host.Server;
import net.talrivel.genshincraft.data.GenshinAttachments;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * /genshincraft bossbar attaches, renames and removes the detachable boss bar.
 */
class BossBarCommandTest {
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
     * Returns null when the attachment is absent. For example, name "Boss" and description text "A
     * player" give "Boss|A player".
     */
    private String bar() {
        return server.call(() -> {
            var bar = server.player().getData(GenshinAttachments.DETACHABLE_BOSSBAR);
            return bar == null ? null : bar.name.getString() + "|" + bar.desc.getString();
        });
    }

    @Test
    void setsAndRemovesTheBar() {
        assertTrue(server.run("/genshincraft bossbar @s").contains("[chat] Done"));
        // Without a name argument the bar takes the player's name "Player" and an empty
        // description.
        assertEquals("Player|", bar());
        server.run("/genshincraft bossbar @s \"Boss\" {\"text\":\"A player\"}");
        assertEquals("Boss|A player", bar());
        assertTrue(server.run("/genshincraft bossbar @s remove").contains("[chat] Done"));
        assertNull(bar());
    }

    @Test
    void aNonLivingTargetFails() {
        String item = server.call(() -> {
            // A feather item entity at x 2. Its UUID is used as the target, so the selector
            // resolves to an entity that isn't living.
            var entity = new ItemEntity(server.player().level(), 2, 0, 0, new ItemStack(Items.FEATHER));
            server.player().level().addFreshEntity(entity);
            return entity.getUUID().toString();
        });
        assertTrue(server.run("/genshincraft bossbar " + item + " \"Stick\"").contains("[failure] The target is not a living entity"));
        // With 1 as the extra run argument the command fails as an incorrect argument, and
        // afterwards no bar may be attached.
        assertTrue(server.run("/genshincraft bossbar @s", 1).contains("[failure] Incorrect argument for command"));
        assertNull(bar());
    }
}
