/*
 * Tests run on a server started once for the class, checking that living entities carry elemental
 * state and the mod's attributes. The checks cover three things: an elemental hit leaves an aura
 * that a second element reacts with, every type with default attributes has the six attributes,
 * and a frozen mob does not move during a tick. Each test builds its mobs inside server.call, and
 * a later server.call reads them back after server.tick.
 */
package net.talrivel.genshincraft;

import host.Server;

import java.util.List;

import net.talrivel.genshincraft.attribute.GenshinAttributes;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.network.CustomPacket;
import net.talrivel.genshincraft.network.packet.ElementalReactionPacket;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The LivingEntity mixins as the host applies them: elemental damage, the six attributes and the
 * frozen tick skip, on mobs in the started server's overworld.
 */
class LivingEntityMixinTest {
    /**
     * This server is shared by every test in the class and is never reset between them, so each
     * test makes fresh mobs instead of reusing any.
     */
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
     * A warden (a registered living type, so it has the element capability) in the overworld.
     */
    private static Warden mob() {
        // Every call makes a new warden at (0, 100, 0), and the frozen test checks positions
        // against that starting point.
        var mob = EntityType.WARDEN.create(server.player().serverLevel());
        mob.setPos(0, 100, 0);
        // Adding the warden to the level is what makes server ticks update it, which the frozen
        // test relies on.
        mob.level().addFreshEntity(mob);
        return mob;
    }

    @Test
    void elementalHitLeavesAuraAndReacts() {
        server.call(() -> {
            var mob = mob();
            var generic = mob.damageSources().generic();
            // Health is taken before any hit so that both damage checks are measured from the same
            // full value.
            float health = mob.getHealth();
            mob.hurt(new ElementDamageSource(generic, Element.fromType(Element.Type.Pyro, 1)), 4);
            assertTrue(mob.getElementContext().has(Element.Type.Pyro));
            // The Pyro hit has no aura to react with, so exactly 4 points land.
            assertEquals(health - 4, mob.getHealth(), 1e-3);
            // Clearing the hurt cooldown matters because a second hit this soon would otherwise be
            // blocked or cut down by the invulnerability frames.
            mob.invulnerableTime = 0;
            // Payloads already sent are counted so the check below looks only at those caused by
            // the Hydro hit.
            int sent = server.payloads().size();
            // Hydro on a Pyro aura vaporizes: twice the hit, with no attacker's mastery to add.
            mob.hurt(new ElementDamageSource(generic, Element.fromType(Element.Type.Hydro, 1)), 4);
            // The expected loss is the first 4 points plus whatever Helper.calcAmplifying yields
            // for a 4-point hit at multiplier 2, with zero mastery and no attacker.
            assertEquals(health - 4 - Helper.calcAmplifying(4, 2, 0, null), mob.getHealth(), 1e-3);
            // The reaction uses up the aura, so Pyro is gone afterwards.
            assertFalse(mob.getElementContext().has(Element.Type.Pyro));
            // A payload counts only if it is a CustomPacket wrapping an ElementalReactionPacket.
            assertTrue(server.payloads().stream().skip(sent).anyMatch(p -> p.payload() instanceof CustomPacket c && c.get() instanceof ElementalReactionPacket));
            return null;
        });
    }

    @Test
    void everyLivingEntityHasTheSixAttributes() {
        server.call(() -> {
            var attributes = List.of(GenshinAttributes.ELEMENTAL_MASTERY, GenshinAttributes.CRITICAL_RATE, GenshinAttributes.CRITICAL_DAMAGE,
                    GenshinAttributes.REACTION_INTENSITY, GenshinAttributes.ENERGY_RECHARGE, GenshinAttributes.DEFENSE);
            // This walks every registered entity type, but only types with a default attribute
            // supplier are checked. A failure message names the type and the missing attribute.
            for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE)
                if (DefaultAttributes.hasSupplier(type))
                    for (var attribute : attributes) assertTrue(DefaultAttributes.getSupplier((EntityType<? extends LivingEntity>) type).hasAttribute(attribute), type + " " + attribute);
            var mob = mob();
            for (var attribute : attributes) assertTrue(mob.getAttributes().hasAttribute(attribute));
            // These are the values a fresh warden gets: 505 defense, 0.05 critical rate and no
            // elemental mastery.
            assertEquals(505, mob.getDefense());
            assertEquals(0.05, mob.getAttributeValue(GenshinAttributes.CRITICAL_RATE), 1e-9);
            assertEquals(0, mob.getElementalMastery());
            return null;
        });
    }

    @Test
    void frozenEntitySkipsItsMovement() {
        // Both mobs are returned from the first call so that the second call, after the tick, can
        // inspect the same instances.
        var mobs = server.call(() -> {
            var frozen = mob();
            // Hydro followed by Cryo on the same mob freezes it, while the second mob gets no
            // element at all.
            frozen.getElementContext().apply(Element.fromType(Element.Type.Hydro, 1));
            frozen.getElementContext().apply(Element.fromType(Element.Type.Cryo, 1));
            var free = mob();
            assertTrue(frozen.isFrozen());
            assertFalse(free.isFrozen());
            // Both mobs get the same forward input, so any difference in movement after the tick
            // comes from the frozen state.
            frozen.zza = free.zza = 1;
            return List.of(frozen, free);
        });
        server.tick(1);
        server.call(() -> {
            var frozen = mobs.get(0);
            var free = mobs.get(1);
            // A tickCount of 1 shows the frozen mob was still ticked, so only its movement was
            // skipped, not the whole tick.
            assertEquals(1, frozen.tickCount);
            assertEquals(new Vec3(0, 100, 0), frozen.position());
            assertNotEquals(new Vec3(0, 100, 0), free.position());
            return null;
        });
    }
}
