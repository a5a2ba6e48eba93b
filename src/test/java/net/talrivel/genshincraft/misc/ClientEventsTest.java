package net.talrivel.genshincraft.misc;

import host.Server;

import net.talrivel.genshincraft.data.GenshinAttachments;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.talrivel.genshincraft.entity.skill.GlacialWaltzIce;
import net.talrivel.genshincraft.gui.ArtifactInventoryMenu;
import net.talrivel.genshincraft.gui.ArtifactInventoryScreen;
import net.talrivel.genshincraft.gui.WishShopScreen;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.KeyEvents;
import net.talrivel.genshincraft.network.packet.OpenScreenPacket;
import net.talrivel.genshincraft.network.packet.SkillPacket;
import net.talrivel.genshincraft.render.BossBarOverlay;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The client half, from the start alone: what the client events registered, the screens the server
 * opens, the payloads the client handles and an attachment synced to the client's player.
 */
class ClientEventsTest {
    @Test
    void theClientHalfRunsFromTheStart() {
        var server = Server.start();
        try {
            var client = server.client();
            server.call(() -> {
                for (var type : BuiltInRegistries.MENU) {
                    var id = BuiltInRegistries.MENU.getKey(type);
                    if (id.getNamespace().equals("genshincraft")) assertTrue(MenuScreens.getScreenFactory(type).isPresent(), id.toString());
                }
                return null;
            });
            assertTrue(server.run("/genshincraft wish-shop").contains("screen: WishShopScreen"));
            assertInstanceOf(WishShopScreen.class, server.call(() -> client.screen));
            // A menu the server opens is built on the client from its extra data, with its screen.
            server.receive(Networking.createPacket(new OpenScreenPacket(1)));
            server.call(() -> {
                assertInstanceOf(ArtifactInventoryScreen.class, client.screen);
                assertInstanceOf(ArtifactInventoryMenu.class, client.player.containerMenu);
                assertEquals(server.player().containerMenu.containerId, client.player.containerMenu.containerId);
                return null;
            });

            // The skill's particle payload and the burst's entities reach the client.
            server.call(() -> {
                server.player().getVision().setItem(0, cryoVision());
                server.receive(Networking.createPacket(new SkillPacket(GenshinItems.frostgnaw.get())));
                assertTrue(client.particleEngine.countParticles() > 0);
                server.receive(Networking.createPacket(new SkillPacket(GenshinItems.glacial_waltz.get())));
                assertEquals(3, client.level.getEntitiesOfClass(GlacialWaltzIce.class, client.player.getBoundingBox().inflate(16), e -> true).size());
                return null;
            });
            server.tick(1);

            server.run("/genshincraft bossbar @s \"Name\"");
            assertEquals("Name", server.call(() -> client.player.getData(GenshinAttachments.DETACHABLE_BOSSBAR).name.getString()));
        } finally {
            server.stop();
        }
    }

    /** The game's own input and frames on the host's client: V equips a vision, E casts its skill, a frame queues the boss bar. */
    @Test
    void keysAndFramesReachTheMod() {
        var server = Server.start();
        try {
            var client = server.client();
            server.call(() -> {
                server.player().setItemInHand(InteractionHand.MAIN_HAND, cryoVision());
                return null;
            });
            server.tick(1);
            server.call(() -> {
                press(KeyEvents.TOGGLE_VISION, GLFW.GLFW_KEY_V);
                assertTrue(server.player().getVision().getItem(0).is(GenshinItems.cryo_vision));
                assertTrue(client.player.isVisionEnable());
                press(client.options.keyInventory, GLFW.GLFW_KEY_E);
                assertTrue(server.player().getVision().getItem(0).get(GenshinComponents.VISION).scd > 0);
                assertTrue(client.player.getVision().getItem(0).get(GenshinComponents.VISION).scd > 0);
                return null;
            });

            server.run("/genshincraft bossbar @s \"Name\"");
            server.call(() -> {
                client.gameRenderer.render(new DeltaTracker.DefaultValue(0), true);
                assertTrue(BossBarOverlay.renderingCount() > 0);
                return null;
            });
        } finally {
            server.stop();
        }
    }

    /** A complete cryo vision: Frostgnaw, Glacial Waltz, both ready, energy 60. */
    private static ItemStack cryoVision() {
        var stack = new ItemStack(GenshinItems.cryo_vision);
        stack.set(GenshinComponents.VISION, new VisionContent(new ItemStack(GenshinItems.frostgnaw), new ItemStack(GenshinItems.glacial_waltz), 0, 0, 60));
        return stack;
    }

    /** A key press and release as the game's keyboard handler gives them: the mapping's state, then InputEvent.Key. */
    private static void press(KeyMapping key, int code) {
        key.setDown(true);
        NeoForge.EVENT_BUS.post(new InputEvent.Key(code, 0, GLFW.GLFW_PRESS, 0));
        key.setDown(false);
        NeoForge.EVENT_BUS.post(new InputEvent.Key(code, 0, GLFW.GLFW_RELEASE, 0));
    }
}
