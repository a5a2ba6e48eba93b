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
import net.talrivel.genshincraft.network.packet.OpenScreenPacket;
import net.talrivel.genshincraft.network.packet.SkillPacket;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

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
                var stack = new ItemStack(GenshinItems.cryo_vision);
                stack.set(GenshinComponents.VISION, new VisionContent(new ItemStack(GenshinItems.frostgnaw), new ItemStack(GenshinItems.glacial_waltz), 0, 0, 60));
                server.player().getVision().setItem(0, stack);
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
}
