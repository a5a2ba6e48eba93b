/*
 * Checks the /hyperbloom command on a shared started server. The command should spawn a dendro
 * core that travels to a hilichurl target and hurts it, hit harder when the player passing @s has
 * more elemental mastery, and be unknown at a lower level. Targets are created on the server
 * thread through server.call. Time is advanced with server.tick, whose returned text includes the
 * packets sent and doubles as the assertion message.
 */
package net.talrivel.genshincraft.command;

import host.Server;
import net.talrivel.genshincraft.attribute.GenshinAttributes;
import net.talrivel.genshincraft.entity.misc.DendroCore;
import net.talrivel.genshincraft.entity.mob.hilichurl.Hilichurl;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * /hyperbloom spawns a dendro core per target that seeks it and deals hyperbloom damage.
 */
class HyperbloomCommandTest {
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
     * Counts the DendroCore entities in the player's level that are not yet removed, by streaming
     * getAllEntities.
     */
    private long cores() {
        return server.call(() -> java.util.stream.StreamSupport.stream(((ServerLevel) server.player().level()).getAllEntities().spliterator(), false)
                .filter(e -> e instanceof DendroCore && !e.isRemoved()).count());
    }

    /**
     * Spawns a hilichurl at x 6, y 1 and the given z, so each test can place its targets apart
     * along z.
     */
    private static LivingEntity target(double z) {
        return server.call(() -> {
            var hilichurl = Hilichurl.getEntityType().create(server.player().level());
            hilichurl.setPos(6, 1, z);
            server.player().level().addFreshEntity(hilichurl);
            return hilichurl;
        });
    }

    @Test
    void coresSeekAndDamageTheTarget() {
        LivingEntity target = target(0);
        float health = server.call(target::getHealth);
        // The target's UUID comes first and the player is passed as @s; exactly one core must then
        // exist.
        assertTrue(server.run("/hyperbloom " + target.getUUID() + " @s 0 0 0").contains("[chat] Done"));
        assertEquals(1, cores());
        // After 40 ticks the core must have reached the target and gone, and the target must have
        // lost health.
        String ticks = server.tick(40);
        assertEquals(0, cores());
        assertTrue(server.call(target::getHealth) < health, ticks);
        // The hit is sent to the player's client as entity event 4 of the core.
        assertTrue(ticks.contains("EntityEventPacket{") && ticks.contains("event=4"), ticks);
    }

    @Test
    void theOwnersMasteryRaisesTheDamage() {
        var mastery = server.call(() -> server.player().getAttribute(GenshinAttributes.ELEMENTAL_MASTERY));
        double base = server.call(mastery::getBaseValue);
        // lost[0] holds the damage taken at the base mastery and lost[1] the damage taken at base
        // + 500.
        float[] lost = new float[2];
        for (int i = 0; i < 2; i++) {
            double value = base + i * 500;
            // Targets at z 3 and then z 6 keep each round's target away from the previous one and
            // from the z 0 target of the other test.
            LivingEntity target = target(3 + 3 * i);
            server.call(() -> {
                mastery.setBaseValue(value);
                // Raising max health to 1000 and filling it keeps the target alive, so both losses
                // can be measured as 1000 minus the remaining health.
                target.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000);
                target.setHealth(1000);
                return null;
            });
            server.run("/hyperbloom " + target.getUUID() + " @s 0 0 0");
            server.tick(40);
            lost[i] = 1000 - server.call(target::getHealth);
        }
        // Restores the base mastery, because the player persists into the other tests on the same
        // server.
        server.call(() -> {
            mastery.setBaseValue(base);
            return null;
        });
        assertTrue(lost[1] > lost[0], lost[0] + " then " + lost[1]);
    }

    @Test
    void needsGamemasterRights() {
        // At level 1 this command isn't even known, whereas the genshincraft subcommands fail as
        // an incorrect argument, and no core may be spawned.
        assertTrue(server.run("/hyperbloom @s", 1).contains("[failure] Unknown command"));
        assertEquals(0, cores());
    }
}
