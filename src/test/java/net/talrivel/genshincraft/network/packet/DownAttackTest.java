/*
 * Tests the plunge attack with a fresh host server per test and a helper that scans recorded
 * payloads. The plunge test asks for a plunge from 12 blocks up with a cryo-infused sword and
 * expects a client payload. It then simulates the landing with a teleport and two fall checks. It
 * expects a done payload, damage and cryo on the near warden only, and two points of sword
 * durability. The second test expects no plunge and no client payload from the floor or from four
 * blocks up.
 */
package net.talrivel.genshincraft.network.packet;

import host.Server;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.PermanentInfusion;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.CustomPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;


import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The plunge attack: the client asks for it in mid-air, and the landing hits what is around the
 * player with the held weapon's element.
 */
class DownAttackTest {
    private Server server;

    @BeforeEach
    void start() {
        server = Server.start();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /**
     * Skips the first from payloads, so anything sent before the action doesn't count. It then
     * looks for a CustomPacket whose inner object is exactly the given class; subclasses don't
     * match.
     */
    private boolean sent(Class<?> packet, int from) {
        return server.payloads().stream().skip(from).anyMatch(p -> p.payload() instanceof CustomPacket c && c.get().getClass() == packet);
    }

    @Test
    void plungeHitsAroundTheLanding() {
        server.call(() -> {
            var player = server.player();
            var level = player.serverLevel();
            var sword = new ItemStack(Items.IRON_SWORD);
            // The infusion stores the element as its ordinal in Element.Type.
            sword.set(GenshinComponents.PERMANENT_INFUSION, new PermanentInfusion(Element.Type.Cryo.ordinal()));
            player.setItemInHand(InteractionHand.MAIN_HAND, sword);
            var near = EntityType.WARDEN.create(level);
            // Near sits about 1.4 blocks diagonally from the landing at (0.5, 0.5). Far sits about
            // 11.3 blocks away and stays outside the hit.
            near.setPos(1.5, 1, 1.5);
            var far = EntityType.WARDEN.create(level);
            far.setPos(8.5, 1, 8.5);
            level.addFreshEntity(near);
            level.addFreshEntity(far);
            // Twelve blocks above the floor at y 1, high enough for a plunge.
            player.teleportTo(0.5, 13, 0.5);
            // Marks how many payloads exist before the request, so sent only looks at newer ones.
            int sent = server.payloads().size();
            server.receive(Networking.createPacket(new DownAttackPacket()));
            assertTrue(player.isDownAttacking());
            assertTrue(sent(DownAttackPacket.Client.class, sent));
            // The client moves the player down 12 blocks onto the floor.
            player.teleportTo(0.5, 1, 0.5);
            // First a 12-block drop while airborne, then a still, on-ground check. The landing on
            // the second call ends the plunge.
            player.doCheckFallDamage(0, -12, 0, false);
            player.doCheckFallDamage(0, 0, 0, true);
            assertFalse(player.isDownAttacking());
            assertTrue(sent(DownAttackPacket.Done.class, sent));
            assertTrue(near.getHealth() < near.getMaxHealth());
            assertTrue(near.getElementContext().has(Element.Type.Cryo));
            assertEquals(far.getMaxHealth(), far.getHealth());
            // One durability per entity hit and one for the landing.
            assertEquals(2, sword.getDamageValue());
            return null;
        });
    }

    /**
     * A plunge asked for on or close to the ground is refused and no client payload goes out.
     */
    @Test
    void noPlungeNearTheGround() {
        server.call(() -> {
            var player = server.player();
            int sent = server.payloads().size();
            // Standing on the floor.
            server.receive(Networking.createPacket(new DownAttackPacket()));
            assertFalse(player.isDownAttacking());
            // Four blocks up, over a block that is less than six down.
            player.teleportTo(0.5, 5, 0.5);
            server.receive(Networking.createPacket(new DownAttackPacket()));
            assertFalse(player.isDownAttacking());
            // Neither refused request sent the client payload.
            assertFalse(sent(DownAttackPacket.Client.class, sent));
            return null;
        });
    }
}
