package net.talrivel.genshincraft.item.element;

import host.Server;

import net.talrivel.genshincraft.attribute.GenshinAttributes;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.entity.misc.ElementalParticle;
import net.talrivel.genshincraft.entity.misc.VisionItemEntity;
import net.talrivel.genshincraft.entity.skill.GlacialWaltzIce;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.SkillPacket;
import net.talrivel.genshincraft.skill.Talent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Visions as the player uses them: a skill or burst asked for by the client's skill packet, the
 * cooldowns and energy on the vision, energy particles, and a masterless vision dropped.
 */
class VisionTest {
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
     * Puts a cryo vision holding Frostgnaw and Glacial Waltz in the player's vision slot.
     */
    private static VisionContent equip(float gen) {
        var content = new VisionContent(new ItemStack(GenshinItems.frostgnaw), new ItemStack(GenshinItems.glacial_waltz), 0, 0, gen);
        var stack = new ItemStack(GenshinItems.cryo_vision);
        stack.set(GenshinComponents.VISION, content);
        server.player().getVision().setItem(0, stack);
        return content;
    }

    /**
     * What the client sends for the skill key, as the server receives it.
     */
    private static void press(Talent talent) {
        server.receive(Networking.createPacket(new SkillPacket(talent)));
    }

    private static <T extends Entity> long count(Class<T> type) {
        var player = server.player();
        return player.serverLevel().getEntitiesOfClass(type, player.getBoundingBox().inflate(16), e -> true).size();
    }

    @Test
    void skillPacketStartsTheSkillAndItsParticlesGiveEnergy() {
        var player = server.player();
        var state = server.call(() -> {
            var content = equip(0);
            // Frostgnaw hits what stands 2.5 blocks ahead of the player (facing +z).
            var mob = EntityType.WARDEN.create(player.serverLevel());
            mob.setPos(player.position().add(0, 0, 2.5));
            player.serverLevel().addFreshEntity(mob);
            float health = mob.getHealth();
            int sent = server.payloads().size();
            press(GenshinItems.frostgnaw.get());
            assertTrue(mob.getHealth() < health);
            assertTrue(mob.getElementContext().has(Element.Type.Cryo));
            assertEquals(6, content.scd);
            assertTrue(server.payloads().stream().skip(sent).anyMatch(p -> p.fields().contains("VisionContentPacket{scd=6.0, bcd=0.0, gen=0.0}")));
            // 3.5 particles' worth: three whole ones and a half.
            assertEquals(4, count(ElementalParticle.class));
            // Still cooling down: a second press does nothing.
            mob.invulnerableTime = 0;
            health = mob.getHealth();
            press(GenshinItems.frostgnaw.get());
            assertEquals(health, mob.getHealth());
            return content;
        });
        server.tick(40);
        server.call(() -> {
            assertEquals(0, count(ElementalParticle.class));
            // Cryo particles for a Cryo burst give their full 3 (1.5 for the half one).
            assertEquals(10.5F, state.gen, 1e-4);
            // The vision in its slot cools down a twentieth of a second per tick.
            assertEquals(4, state.scd, 1e-4);
            return null;
        });
    }

    @Test
    void burstNeedsItsEnergy() {
        server.call(() -> {
            var content = equip(59);
            long ice = count(GlacialWaltzIce.class);
            press(GenshinItems.glacial_waltz.get());
            assertEquals(ice, count(GlacialWaltzIce.class));
            assertEquals(0, content.bcd);
            content.gen = 60;
            press(GenshinItems.glacial_waltz.get());
            assertEquals(ice + 3, count(GlacialWaltzIce.class));
            assertEquals(0, content.gen);
            assertEquals(15, content.bcd);
            return null;
        });
    }

    @Test
    void anotherVisionsTalentOrAnEmptySlotDoesNothing() {
        server.call(() -> {
            var content = equip(60);
            press(GenshinItems.pyronado.get());
            assertEquals(0, content.bcd);
            assertEquals(60, content.gen);
            server.player().getVision().setItem(0, ItemStack.EMPTY);
            press(GenshinItems.frostgnaw.get());
            return null;
        });
    }

    @Test
    void particlesOfAnotherElementGiveAThirdTimesRecharge() {
        var player = server.player();
        var content = server.call(() -> {
            var c = equip(0);
            player.getAttribute(GenshinAttributes.ENERGY_RECHARGE).setBaseValue(1.5);
            // An ownerless particle finds the nearest player itself.
            ElementalParticle.summon(player.serverLevel(), Element.Type.Pyro, player.position().add(0, 0, 3), 1);
            return c;
        });
        server.tick(40);
        server.call(() -> {
            player.getAttribute(GenshinAttributes.ENERGY_RECHARGE).setBaseValue(1);
            assertEquals(0, count(ElementalParticle.class));
            assertEquals(1.5F, content.gen, 1e-4);
            // Without a vision a particle is still used up.
            player.getVision().setItem(0, ItemStack.EMPTY);
            ElementalParticle.summon(player.serverLevel(), Element.Type.Null, player.position().add(0, 0, 3), 1);
            return null;
        });
        server.tick(40);
        assertEquals(0, server.call(() -> count(ElementalParticle.class)));
    }

    @Test
    void droppedMasterlessVisionBecomesAVisionItemEntity() {
        server.call(() -> {
            var player = server.player();
            var stack = new ItemStack(GenshinItems.purity_vision);
            var dropped = player.drop(stack, false);
            assertTrue(dropped.isRemoved());
            var entities = player.serverLevel().getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(4), e -> !e.isRemoved());
            assertEquals(1, entities.size());
            assertInstanceOf(VisionItemEntity.class, entities.get(0));
            assertSame(GenshinItems.purity_vision, entities.get(0).getItem().getItem());
            assertEquals(dropped.position(), entities.get(0).position());
            return null;
        });
    }
}
