package net.talrivel.genshincraft.command;

import host.Server;
import net.talrivel.genshincraft.entity.misc.DendroCore;
import net.talrivel.genshincraft.entity.mob.hilichurl.Hilichurl;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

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

    private long cores() {
        return server.call(() -> java.util.stream.StreamSupport.stream(((ServerLevel) server.player().level()).getAllEntities().spliterator(), false)
                .filter(e -> e instanceof DendroCore && !e.isRemoved()).count());
    }

    @Test
    void coresSeekAndDamageTheTarget() {
        LivingEntity target = server.call(() -> {
            var hilichurl = Hilichurl.getEntityType().create(server.player().level());
            hilichurl.setPos(6, 1, 0);
            server.player().level().addFreshEntity(hilichurl);
            return hilichurl;
        });
        float health = server.call(target::getHealth);
        assertTrue(server.run("/hyperbloom " + target.getUUID() + " @s 0 0 0").contains("[chat] Done"));
        assertEquals(1, cores());
        String ticks = server.tick(40);
        assertEquals(0, cores());
        assertTrue(server.call(target::getHealth) < health, ticks);
        // The hit is sent to the player's client as entity event 4 of the core.
        assertTrue(ticks.contains("EntityEventPacket{") && ticks.contains("event=4"), ticks);
    }

    @Test
    void needsGamemasterRights() {
        assertTrue(server.run("/hyperbloom @s", 1).contains("[failure] Unknown command"));
        assertEquals(0, cores());
    }
}
