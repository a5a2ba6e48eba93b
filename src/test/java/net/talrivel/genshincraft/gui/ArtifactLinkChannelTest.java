package net.talrivel.genshincraft.gui;

import host.Server;

import java.util.List;

import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.OpenScreenPacket;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The server side of the artifact linkage widget: the channel mirrors 32 slots of the artifact
 * inventory to the player while a linked menu (the extra inventory) is open, and handles the
 * widget's scroll, drag, carry and quick-move requests.
 */
class ArtifactLinkChannelTest {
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
     * Opens the extra inventory from the client, lets the channel see an empty inventory (no rows,
     * no scroll), then stores 40 artifacts, a circlet at index 4.
     */
    @BeforeEach
    void open() {
        server.receive(Networking.createPacket(new OpenScreenPacket(0)));
        server.call(() -> {
            server.player().getArtifacts().clearContent();
            server.player().getArtifactInventory().clearContent();
            return null;
        });
        server.tick(1);
        server.call(() -> {
            for (int i = 0; i < 40; i++) server.player().getArtifactInventory().tryAdd(new ItemStack(i == 4 ? GenshinItems.crown_of_the_brave : GenshinItems.berserker_s_rose));
            return null;
        });
    }

    private static ArtifactLinkChannel channel() {
        return server.player().getArtifactLinkChannel();
    }

    private static List<String> sentDuring(Runnable action) {
        int before = server.payloads().size();
        action.run();
        return server.payloads().subList(before, server.payloads().size()).stream().map(Server.Payload::fields).toList();
    }

    private static Item stored(int index) {
        return server.call(() -> server.player().getArtifactInventory().getItem(index).getItem());
    }

    @Test
    void mirrorsTheInventoryAndScrolls() {
        var sent = sentDuring(() -> server.tick(1));
        assertTrue(sent.stream().anyMatch(f -> f.contains("UpdatePacket{data=[UpdateData[slot=0,") && f.contains("UpdateData[slot=31,")), sent.toString());
        // 40 artifacts are 10 rows of 4, 8 shown: the thumb can move.
        assertTrue(sent.stream().anyMatch(f -> f.contains("ScrollingPacket{scroll=0, canScroll=true}")), sent.toString());
        assertTrue(sentDuring(() -> server.tick(1)).isEmpty());
        // A wheel step down scrolls one row; the thumb goes to 18 * 115 / (10 * 18 - 142) = 54.
        sent = sentDuring(() -> server.call(() -> {
            channel().scroll(-1);
            return null;
        }));
        assertTrue(sent.getLast().contains("ScrollingPacket{scroll=54, canScroll=true}"), sent.toString());
        // The next update resends the slots that now show other stacks.
        assertTrue(sentDuring(() -> server.tick(1)).stream().anyMatch(f -> f.contains("UpdatePacket{data=[UpdateData[slot=0,")));
        assertSame(stored(4), server.call(() -> channel().slots[0].getItem()));
        // Dragging the thumb to the bottom scrolls to the last row and pins the thumb at 115.
        sent = sentDuring(() -> server.call(() -> {
            channel().drag(115.0);
            return null;
        }));
        assertTrue(sent.getLast().contains("ScrollingPacket{scroll=115, canScroll=true}"), sent.toString());
    }

    @Test
    void carriesArtifactsBetweenCursorAndInventory() {
        server.tick(1);
        server.call(() -> {
            var player = server.player();
            channel().carry(4);
            assertSame(GenshinItems.crown_of_the_brave, player.containerMenu.getCarried().getItem());
            assertEquals(39, player.getArtifactInventory().size());
            channel().carry(0);
            assertTrue(player.containerMenu.getCarried().isEmpty());
            assertEquals(40, player.getArtifactInventory().size());
            assertSame(GenshinItems.crown_of_the_brave, player.getArtifactInventory().getItem(39).getItem());
            // Slot numbers outside the 32 shown are refused.
            channel().carry(32);
            channel().carry(-1);
            assertTrue(player.containerMenu.getCarried().isEmpty());
            assertEquals(40, player.getArtifactInventory().size());
            return null;
        });
    }

    @Test
    void quickMoveEquipsTheArtifact() {
        server.tick(1);
        server.call(() -> {
            var player = server.player();
            channel().quickMove(4);
            assertSame(GenshinItems.crown_of_the_brave, player.getArtifacts().getItem(4).getItem());
            assertEquals(39, player.getArtifactInventory().size());
            assertSame(GenshinItems.berserker_s_rose, player.getArtifactInventory().getItem(4).getItem());
            return null;
        });
    }

    @Test
    void nothingIsMirroredWithoutALinkedMenu() {
        server.call(() -> {
            server.player().closeContainer();
            return null;
        });
        assertTrue(sentDuring(() -> server.tick(1)).isEmpty());
    }
}
