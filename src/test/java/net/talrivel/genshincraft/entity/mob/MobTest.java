/*
 * Integration tests that run a live game server through host.Server, a fresh one for each test.
 * Each test spawns mobs beside the server's player with spawn, advances time with server.tick, and
 * reads or changes world state inside server.call, which hands back the lambda's result. Elemental
 * attacks are detected by polling playerHas between single ticks until the element shows up or a
 * tick limit runs out. Packets the server sends collect in server.payloads, so a test notes its
 * size before an action and checks only the entries added after it.
 */
package net.talrivel.genshincraft.entity.mob;

import host.Server;

import io.netty.buffer.Unpooled;

import net.talrivel.genshincraft.capability.GenshinCapabilities;
import net.talrivel.genshincraft.capability.IBossBarRender;
import net.talrivel.genshincraft.capability.LivingBossBarRender;
import net.talrivel.genshincraft.data.GenshinAttachments;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.PermanentInfusion;
import net.talrivel.genshincraft.data.ServerDataBossBarRender;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.entity.mob.boss.ElectroHypostasis;
import net.talrivel.genshincraft.entity.mob.hilichurl.Hilichurl;
import net.talrivel.genshincraft.entity.mob.slime.PyroSlime;
import net.talrivel.genshincraft.network.CustomPacket;
import net.talrivel.genshincraft.network.packet.ImmunePacket;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The mod's mobs in the overworld: they attack the player with their element, refuse their own,
 * and bosses show a boss bar.
 */
class MobTest {
    /**
     * Started before each test and stopped after it, so no test sees mobs or damage left by
     * another.
     */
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
     * Creates the mob in the player's level at height 1 and the given x and z, then adds it to the
     * world and returns it; the .5 coordinates the tests pass put a mob at the centre of a block.
     */
    private <T extends Mob> T spawn(EntityType<T> type, double x, double z) {
        return server.call(() -> {
            var mob = type.create(server.player().serverLevel());
            mob.setPos(x, 1, z);
            server.player().serverLevel().addFreshEntity(mob);
            return mob;
        });
    }

    /**
     * Reports whether the player's element context holds the given element right now, which is how
     * the tests see that an elemental hit has landed.
     */
    private boolean playerHas(Element.Type type) {
        return server.call(() -> server.player().getElementContext().has(type));
    }

    @Test
    void slimeAttacksWithItsElementAndRefusesIt() {
        var slime = spawn(PyroSlime.getEntityType(), 2.5, 0.5);
        // Ticks one at a time for at most 100 ticks and stops as soon as Pyro is on the player, so
        // the test waits only as long as the slime needs to target and hit.
        for (int i = 0; i < 100 && !playerHas(Element.Type.Pyro); i++) server.tick(1);
        assertSame(server.player(), server.call(slime::getTarget));
        assertTrue(playerHas(Element.Type.Pyro));
        server.call(() -> {
            var generic = slime.damageSources().generic();
            // The size taken here lets the next check look only at packets sent by the Pyro hit.
            int sent = server.payloads().size();
            // The slime returns false for damage carrying its own element, and the refusal shows
            // up as an ImmunePacket among the newly sent payloads.
            assertFalse(slime.hurt(new ElementDamageSource(generic, Element.fromType(Element.Type.Pyro, 1)), 4));
            assertTrue(server.payloads().stream().skip(sent).anyMatch(p -> p.payload() instanceof CustomPacket c && c.get() instanceof ImmunePacket));
            // Hydro damage does get through, so the refusal is tied to the slime's own element and
            // not to every element.
            assertTrue(slime.hurt(new ElementDamageSource(generic, Element.fromType(Element.Type.Hydro, 1)), 4));
            return null;
        });
    }

    @Test
    void hilichurlHitsWithItsWeaponsInfusion() {
        var plain = spawn(Hilichurl.getEntityType(), 2.5, 0.5);
        // Same mob type on the other side of the player; only this one is given the infused sword
        // below.
        var armed = spawn(Hilichurl.getEntityType(), -2.5, 0.5);
        server.call(() -> {
            var player = server.player();
            // The unarmed hit lands but leaves no element behind.
            assertTrue(plain.doHurtTarget(player));
            assertFalse(player.getElementContext().has(Element.Type.Cryo));
            var sword = new ItemStack(Items.IRON_SWORD);
            // The infusion stores its element as the ordinal in Element.Type.
            sword.set(GenshinComponents.PERMANENT_INFUSION, new PermanentInfusion(Element.Type.Cryo.ordinal()));
            armed.setItemSlot(EquipmentSlot.MAINHAND, sword);
            // Resets the hurt cooldown left by the first hit, which could otherwise make the armed
            // hit be ignored.
            player.invulnerableTime = 0;
            assertTrue(armed.doHurtTarget(player));
            assertTrue(player.getElementContext().has(Element.Type.Cryo));
            return null;
        });
    }

    @Test
    void hilichurlsGangUpOnAnAttackerButNotOnEachOther() {
        // The player stands far off, out of the hilichurls' reach.
        server.call(() -> {
            var level = server.player().serverLevel();
            // Gives the player a block to stand on after the teleport, far from the mobs spawned
            // near the origin.
            level.setBlockAndUpdate(new BlockPos(200, 0, 200), Blocks.BEDROCK.defaultBlockState());
            server.player().teleportTo(200.5, 1, 200.5);
            return null;
        });
        var hit = spawn(Hilichurl.getEntityType(), 3.5, 3.5);
        var friend = spawn(Hilichurl.getEntityType(), 6.5, 3.5);
        var other = spawn(Hilichurl.getEntityType(), -6.5, 3.5);
        // The warden is the outside attacker the hilichurls should rally against.
        var warden = spawn(EntityType.WARDEN, 4.5, 8.5);
        // One hilichurl hurting another must not make either of them target the other.
        server.call(() -> other.hurt(other.damageSources().mobAttack(friend), 1));
        // A tick lets the mobs react to the hurt before their targets are read.
        server.tick(1);
        assertNull(server.call(other::getTarget));
        assertNull(server.call(friend::getTarget));
        // A hit from the warden on one hilichurl makes both the victim and its neighbour three
        // blocks away take the warden as their target.
        server.call(() -> hit.hurt(hit.damageSources().mobAttack(warden), 1));
        server.tick(1);
        assertSame(warden, server.call(hit::getTarget));
        assertSame(warden, server.call(friend::getTarget));
    }

    @Test
    void hypostasisSlamsWithElectroAndRefusesIt() {
        var boss = spawn(ElectroHypostasis.getEntityType(), 3.5, 0.5);
        // Health is read before the fight so that the damage from the slam can be checked
        // afterwards.
        float health = server.call(() -> server.player().getHealth());
        // Waits up to 120 ticks for the boss's Electro slam to reach the player.
        for (int i = 0; i < 120 && !playerHas(Element.Type.Electro); i++) server.tick(1);
        assertTrue(playerHas(Element.Type.Electro));
        assertTrue(server.call(() -> server.player().getHealth()) < health);
        server.call(() -> {
            var generic = boss.damageSources().generic();
            // Electro damage is refused by the Electro boss, as Pyro was by the Pyro slime.
            assertFalse(boss.hurt(new ElementDamageSource(generic, Element.fromType(Element.Type.Electro, 1)), 10));
            // Bosses don't drown.
            assertFalse(boss.hurt(boss.damageSources().drown(), 10));
            // Neither refused hit changed the boss's health.
            assertEquals(boss.getMaxHealth(), boss.getHealth());
            return null;
        });
    }

    @Test
    void bossBarsFollowHealthAndHideFarAway() {
        var boss = spawn(ElectroHypostasis.getEntityType(), 3.5, 0.5);
        var warden = spawn(EntityType.WARDEN, -3.5, 0.5);
        server.call(() -> {
            var player = server.player();
            // After 50 damage, progress is health left and max progress is max health, so a bar
            // drawn from the two shows the missing 50.
            boss.hurt(boss.damageSources().generic(), 50);
            assertEquals(boss.getMaxHealth() - 50, boss.genshinBossProgress(), 1e-3);
            assertEquals(boss.getMaxHealth(), boss.genshinBossMaxProgress(), 1e-3);
            assertEquals("boss.desc.genshincraft.electro_hypostasis", ((TranslatableContents) boss.genshinBossDescription().getContents()).getKey());
            assertFalse(boss.hideGenshinBossBar(player));
            // Moving the boss from x 3.5 to x 40 takes it out of the range in which the bar shows.
            boss.setPos(40, 1, 0.5);
            assertTrue(boss.hideGenshinBossBar(player));
            // Vanilla bosses get theirs through the capability, made once per entity.
            IBossBarRender bar = warden.getCapability(GenshinCapabilities.BOSS_BAR);
            assertInstanceOf(LivingBossBarRender.class, bar);
            assertSame(bar, warden.getCapability(GenshinCapabilities.BOSS_BAR));
            // The mod's own boss gets no capability instance; its bar comes from the genshinBoss
            // methods checked above.
            assertNull(boss.getCapability(GenshinCapabilities.BOSS_BAR));
            return null;
        });
    }

    @Test
    void serverDataBossBarSyncs() {
        var warden = spawn(EntityType.WARDEN, -3.5, 0.5);
        server.call(() -> {
            // The attachment's sync handler writes the bar into a buffer and reads it back into
            // another copy.
            var handler = GenshinAttachments.SYNCED_BOSSBAR.get().syncHandler();
            var bar = new ServerDataBossBarRender(warden.level(), warden, Component.literal("Gate"), Component.literal("A gate"), () -> new Vec3(1, 2, 3));
            var buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.server().registryAccess());
            handler.write(buf, bar, true);
            // As the client's copy, which the client made empty on the first sync.
            var read = handler.read(warden, buf, new ServerDataBossBarRender(warden.level(), warden, Component.empty(), Component.empty(), () -> Vec3.ZERO));
            assertEquals("Gate", read.genshinBossName().getString());
            assertEquals("A gate", read.genshinBossDescription().getString());
            // The position supplier's (1, 2, 3) survives the round trip: an entity placed at
            // exactly that point is at squared distance 0.
            assertEquals(0, read.distanceToSqr(new Entity(EntityType.WARDEN, warden.level()) {{ setPos(1, 2, 3); }}), 1e-9);
            // Listed while the holder keeps it attached, dropped once it is gone.
            warden.setData(GenshinAttachments.SYNCED_BOSSBAR, read);
            assertTrue(ServerDataBossBarRender.getRenders().contains(read));
            // The buffer is emptied so the second write can reuse it.
            buf.clear();
            handler.write(buf, bar, false);
            // Reading into an existing copy hands back that same object rather than a new one.
            assertSame(read, handler.read(warden, buf, read));
            // A second sync into the same copy does not list it a second time.
            assertEquals(1, ServerDataBossBarRender.getRenders().stream().filter(r -> r == read).count());
            warden.removeData(GenshinAttachments.SYNCED_BOSSBAR);
            assertFalse(ServerDataBossBarRender.getRenders().contains(read));
            return null;
        });
    }
}
