/*
 * Exercises elemental auras and reactions on wardens spawned around a shared started server. Most
 * tests run inside server.call and apply elements through hit, which hurts a mob with an
 * ElementDamageSource of gauge 1. They then compare aura quantities, health lost and the
 * ElementalReactionPacket payloads recorded since a saved payload count. Tests that need time tick
 * the server between calls so that auras decay and reactions pulse. Each test places its mobs at
 * its own coordinates because all of them share one level.
 */
package net.talrivel.genshincraft.element;

import host.Server;

import net.talrivel.genshincraft.attribute.GenshinAttributes;
import net.talrivel.genshincraft.data.GenshinAttachments;
import net.talrivel.genshincraft.entity.misc.DendroCore;
import net.talrivel.genshincraft.entity.misc.ThunderCloud;
import net.talrivel.genshincraft.entity.mob.hilichurl.Hilichurl;
import net.talrivel.genshincraft.misc.Helper;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.Nullable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Auras and reactions as hits bring them about on mobs of the started server: the reactions the
 * hurt path of LivingEntityMixinTest doesn't take, the aura ticks, and the damage formulas they
 * reach.
 */
class ReactionTest {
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
     * A warden standing on bedrock; tests keep their mobs apart so they don't reach each other's.
     */
    private static Warden mob(double x, double z) {
        // Callers run this inside server.call, since it creates the warden in the player's level
        // and adds it there.
        var mob = EntityType.WARDEN.create(server.player().serverLevel());
        // The bedrock at y 0 under the spot lets the warden stand at y 1.
        mob.level().setBlockAndUpdate(BlockPos.containing(x, 0, z), Blocks.BEDROCK.defaultBlockState());
        mob.setPos(x, 1, z);
        mob.level().addFreshEntity(mob);
        return mob;
    }

    /**
     * An attacker that never crits, so the hits it deals are exact.
     */
    private static Warden attacker(double x, double z) {
        var mob = mob(x, z);
        // A critical rate of 0 keeps the expected damage values exact.
        mob.getAttribute(GenshinAttributes.CRITICAL_RATE).setBaseValue(0);
        return mob;
    }

    /**
     * Hits mob for 4 with an element of gauge 1, by attacker or by no one; returns the health lost.
     */
    private static float hit(LivingEntity mob, Element.Type type, @Nullable LivingEntity attacker) {
        // Clearing invulnerableTime lets several hits in the same tick each land in full, instead
        // of being cut by the hurt cooldown of the hit before.
        mob.invulnerableTime = 0;
        float health = mob.getHealth();
        // The generic source carries no attacker, so mastery, crits, damage modifiers and
        // attachments only come in when an attacker is given.
        var base = attacker == null ? mob.damageSources().generic() : mob.damageSources().mobAttack(attacker);
        mob.hurt(new ElementDamageSource(base, Element.fromType(type, 1)), 4);
        // The loss includes any reaction damage dealt during this hurt call.
        return health - mob.getHealth();
    }

    /**
     * Counts payloads from index since whose fields contain the exact packet text with op=1, this
     * mob's id and the reaction code. Callers pass the payload count taken before their hit, so
     * earlier packets don't count.
     */
    private static long reactionsSent(LivingEntity mob, int code, int since) {
        return server.payloads().stream().skip(since).filter(p -> p.fields().contains("ElementalReactionPacket{op=1, id=" + mob.getId() + ", type=" + code + "}")).count();
    }

    private static boolean reactionSent(LivingEntity mob, int code, int since) {
        return reactionsSent(mob, code, since) > 0;
    }

    @Test
    void electroChargedPulsesWithTheAuraTick() {
        var mobs = server.call(() -> {
            // The neighbour stands 3 blocks from the target along x, and the attacker stands 8
            // blocks away along z.
            var target = mob(-10, 0);
            var neighbour = mob(-7, 0);
            var attacker = attacker(-10, 8);
            hit(target, Element.Type.Hydro, null);
            hit(neighbour, Element.Type.Hydro, null);
            // Electro from an attacker on the Hydro aura. electroOnHydroWithoutSourceDoesNotReact
            // shows the same pair without any attacker.
            hit(target, Element.Type.Electro, attacker);
            // Electro-charged lets both auras stand side by side.
            assertTrue(target.getElementContext().has(Element.Type.Hydro) && target.getElementContext().has(Element.Type.Electro));
            // The trigger is stored at 0.8 of its gauge, as any aura is.
            assertEquals(0.8F, target.getElementContext().get(Element.Type.Electro).quantity, 1e-4F);
            return new LivingEntity[]{target, neighbour};
        });
        // Health and both aura quantities are read before the first tick so the pulse can be
        // measured against them.
        float target = server.call(mobs[0]::getHealth), neighbour = server.call(mobs[1]::getHealth);
        float hydro = server.call(() -> mobs[0].getElementContext().get(Element.Type.Hydro).quantity);
        float electro = server.call(() -> mobs[0].getElementContext().get(Element.Type.Electro).quantity);
        server.tick(1);
        server.call(() -> {
            // The first pulse hits the target and its Hydro-wet neighbour, and uses 0.4 of each
            // aura (plus a tick of decay).
            assertTrue(mobs[0].getHealth() < target);
            assertTrue(mobs[1].getHealth() < neighbour);
            assertEquals(hydro - 0.4F, mobs[0].getElementContext().get(Element.Type.Hydro).quantity, 0.01F);
            assertEquals(electro - 0.4F, mobs[0].getElementContext().get(Element.Type.Electro).quantity, 0.01F);
            return null;
        });
        // 21 more ticks must use up both auras through the pulses and decay.
        server.tick(21);
        server.call(() -> {
            assertFalse(mobs[0].getElementContext().has(Element.Type.Hydro));
            assertFalse(mobs[0].getElementContext().has(Element.Type.Electro));
            return null;
        });
    }

    @Test
    void electroOnHydroWithoutSourceDoesNotReact() {
        var target = server.call(() -> {
            var mob = mob(0, 6);
            // Both hits come without an attacker, Electro first and then Hydro.
            hit(mob, Element.Type.Electro, null);
            hit(mob, Element.Type.Hydro, null);
            assertTrue(mob.getElementContext().has(Element.Type.Electro) && mob.getElementContext().has(Element.Type.Hydro));
            // Hydro outranks Electro as the aura shown first.
            assertEquals(Element.Type.Hydro, mob.getElementContext().getPrimary());
            return mob;
        });
        float health = server.call(target::getHealth);
        server.tick(1);
        // The next tick must leave health exactly unchanged, so no electro-charged pulse happened.
        assertEquals(health, server.call(target::getHealth));
    }

    @Test
    void quickenThenElectroAggravates() {
        server.call(() -> {
            var mob = mob(-4, -8);
            var attacker = attacker(-4, -12);
            float em = 100;
            attacker.getAttribute(GenshinAttributes.ELEMENTAL_MASTERY).setBaseValue(em);
            hit(mob, Element.Type.Dendro, null);
            // Electro on the Dendro aura turns it into Quicken and replaces the Dendro.
            hit(mob, Element.Type.Electro, null);
            assertTrue(mob.getElementContext().has(Element.Type.Quicken));
            assertFalse(mob.getElementContext().has(Element.Type.Dendro));
            // Aggravate adds 1.15 coefficients, raised by the attacker's mastery; defense then halves the hit.
            float expected = (4 + Helper.getCoefficient(0) * 1.15F * (1 + 5 * em / (em + 1200))) * 0.5F;
            // With em 100 the mastery factor is 1 + 500 / 1300 ≈ 1.385.
            assertEquals(expected, hit(mob, Element.Type.Electro, attacker), 1e-3);
            // After aggravating, the Electro trigger stays on as an aura beside the Quicken.
            assertTrue(mob.getElementContext().has(Element.Type.Electro));
            return null;
        });
    }

    @Test
    void cryoOnPyroIsTheWeakMelt() {
        server.call(() -> {
            var mob = mob(8, 0);
            hit(mob, Element.Type.Pyro, null);
            // The loss of 6 is 1.5 times the 4 of the hit.
            assertEquals(6, hit(mob, Element.Type.Cryo, null), 1e-3);
            // The Cryo trigger counts at half: 0.8 - 0.5 of Pyro is left.
            assertEquals(0.3F, mob.getElementContext().get(Element.Type.Pyro).quantity, 1e-3);
            assertFalse(mob.getElementContext().has(Element.Type.Cryo));
            return null;
        });
    }

    @Test
    void cryoAuraSlowsUntilItDecays() {
        var mob = server.call(() -> {
            // A lone Cryo aura at 14, -2 that nothing else reacts with.
            var m = mob(14, -2);
            hit(m, Element.Type.Cryo, null);
            return m;
        });
        server.tick(1);
        // After one tick the aura has put the Cryo.id slow modifier on movement speed, and 200
        // ticks later decay has taken it off.
        assertTrue(server.call(() -> mob.getAttribute(Attributes.MOVEMENT_SPEED).hasModifier(Cryo.id)));
        server.tick(200);
        assertFalse(server.call(() -> mob.getAttribute(Attributes.MOVEMENT_SPEED).hasModifier(Cryo.id)));
    }

    @Test
    void burningGivesAPyroAura() {
        var mob = server.call(() -> {
            var m = Hilichurl.getEntityType().create(server.player().serverLevel());
            m.setPos(-14, 1, 10);
            m.level().addFreshEntity(m);
            // Forty ticks of fire; one tick later the hilichurl must carry a Pyro aura.
            m.setRemainingFireTicks(40);
            return m;
        });
        server.tick(1);
        assertTrue(server.call(() -> mob.getElementContext().has(Element.Type.Pyro)));
    }

    @Test
    void pyroOnFrozenMelts() {
        server.call(() -> {
            var mob = mob(4, -8);
            // Cryo of gauge 2 is applied straight to the element context without a hurt call, so
            // it deals no damage; the Hydro hit then freezes the mob.
            mob.getElementContext().apply(Element.fromType(Element.Type.Cryo, 2));
            hit(mob, Element.Type.Hydro, null);
            assertTrue(mob.isFrozen());
            // The loss of 8 is twice the 4 of the hit, and afterwards neither Cryo nor Pyro is
            // left.
            assertEquals(8, hit(mob, Element.Type.Pyro, null), 1e-3);
            assertFalse(mob.getElementContext().has(Element.Type.Cryo));
            assertFalse(mob.getElementContext().has(Element.Type.Pyro));
            return null;
        });
    }

    @Test
    void anemoOnFrozenSwirlsCryo() {
        server.call(() -> {
            var mob = mob(10, -8);
            var neighbour = mob(12, -8);
            // Cryo 1.6 and then Hydro freeze the mob, leaving Cryo 0.6 beside Frozen 2.
            mob.getElementContext().apply(Element.fromType(Element.Type.Cryo, 2));
            hit(mob, Element.Type.Hydro, null);
            assertTrue(mob.isFrozen());
            assertEquals(0.6F, mob.getElementContext().get(Element.Type.Cryo).quantity, 1e-3);
            float health = neighbour.getHealth();
            int sent = server.payloads().size();
            hit(mob, Element.Type.Anemo, null);
            // The Cryo beside the ice takes all the Anemo first; the ice is swirled with nothing left and stays.
            assertEquals(0.1F, mob.getElementContext().get(Element.Type.Cryo).quantity, 1e-3);
            assertEquals(2, mob.getElementContext().get(Element.Type.Frozen).quantity, 1e-3);
            assertTrue(neighbour.getElementContext().has(Element.Type.Cryo));
            assertEquals(Helper.calcTransformative(Helper.getCoefficient(0), 1, 0.6F, 0, 0F), health - neighbour.getHealth(), 1e-3);
            // Only one swirl packet, code 11, is sent even though both Cryo and Frozen were
            // present.
            assertEquals(1, reactionsSent(mob, 11, sent));

            // Ice alone: the Anemo spends it, once, and spreads Cryo.
            var frozen = mob(10, -12);
            var other = mob(12, -12);
            // Cryo of gauge 1 alone is used up entirely by the Hydro, so only Frozen is left.
            frozen.getElementContext().apply(Element.fromType(Element.Type.Cryo, 1));
            hit(frozen, Element.Type.Hydro, null);
            assertFalse(frozen.getElementContext().has(Element.Type.Cryo));
            float ice = frozen.getElementContext().get(Element.Type.Frozen).quantity;
            sent = server.payloads().size();
            hit(frozen, Element.Type.Anemo, null);
            // Frozen drops by 0.5, the same amount the Anemo took from Cryo in the first case, and
            // the neighbour 2 blocks away gains Cryo.
            assertEquals(ice - 0.5F, frozen.getElementContext().get(Element.Type.Frozen).quantity, 1e-3);
            assertTrue(other.getElementContext().has(Element.Type.Cryo));
            assertEquals(1, reactionsSent(frozen, 11, sent));
            return null;
        });
    }

    @Test
    void moonsignMakesElectroChargedLunar() {
        server.call(() -> {
            // The cloud strikes around it for a while: away from the others.
            var mob = mob(-100, 0);
            var attacker = attacker(-100, 4);
            // With the moonsign attachment on the attacker, electro-charged is reported as code 16
            // and exactly one ThunderCloud appears within 6 blocks.
            attacker.setData(GenshinAttachments.MOONSIGN_BENEDICTION, true);
            hit(mob, Element.Type.Hydro, null);
            int sent = server.payloads().size();
            hit(mob, Element.Type.Electro, attacker);
            assertTrue(reactionSent(mob, 16, sent));
            assertEquals(1, mob.level().getEntitiesOfClass(ThunderCloud.class, mob.getBoundingBox().inflate(6), e -> true).size());
            return null;
        });
    }

    @Test
    void jubileeMakesSwirlStellar() {
        server.call(() -> {
            var mob = mob(100, 0);
            var attacker = attacker(100, 4);
            // With the jubilee attachment on the attacker, the swirl is reported as code 20.
            attacker.setData(GenshinAttachments.STELLAR_JUBILEE, true);
            hit(mob, Element.Type.Cryo, null);
            int sent = server.payloads().size();
            hit(mob, Element.Type.Anemo, attacker);
            assertTrue(reactionSent(mob, 20, sent));
            // The attacker keeps the one vortex spawned at the target.
            var vortex = attacker.getData(GenshinAttachments.STELLAR_VORTEX);
            assertNotNull(vortex);
            assertEquals(mob.position(), vortex.position());
            return null;
        });
    }

    @Test
    void overloadExplodesAroundTheTarget() {
        server.call(() -> {
            // The neighbour stands 2 blocks from the target, close enough to be caught by the
            // overload.
            var mob = mob(-12, -14);
            var neighbour = mob(-10, -14);
            hit(mob, Element.Type.Pyro, null);
            float health = neighbour.getHealth();
            int sent = server.payloads().size();
            hit(mob, Element.Type.Electro, null);
            assertTrue(neighbour.getHealth() < health);
            assertFalse(mob.getElementContext().has(Element.Type.Pyro));
            // The overload consumes the Pyro aura and is reported as code 3.
            assertTrue(reactionSent(mob, 3, sent));
            return null;
        });
    }

    @Test
    void superconductHitsTheTargetToo() {
        server.call(() -> {
            var mob = mob(0, -14);
            hit(mob, Element.Type.Cryo, null);
            // Cryo and then Electro make a superconduct on the same hit.
            float lost = hit(mob, Element.Type.Electro, null);
            // The hit's own 4 plus the superconduct damage, taken on the same hit's invulnerability.
            assertTrue(lost > 4, "lost " + lost);
            assertFalse(mob.getElementContext().has(Element.Type.Cryo));
            return null;
        });
    }

    @Test
    void crystallizeShieldsTheAttacker() {
        server.call(() -> {
            var mob = mob(12, 4);
            var attacker = attacker(12, 8);
            hit(mob, Element.Type.Pyro, null);
            hit(mob, Element.Type.Geo, attacker);
            // The shield the attacker gets must equal Helper.getCrystallize(0).
            float shield = Helper.getCrystallize(0);
            assertEquals(shield, attacker.getCrystallize(), 1e-3);
            // Geo takes half its gauge off the aura: 0.8 - 0.5.
            assertEquals(0.3F, mob.getElementContext().get(Element.Type.Pyro).quantity, 1e-3);
            // The shield takes a hit on the attacker first.
            float health = attacker.getHealth();
            // The shield must be larger than 50 for the attacker's health to stay unchanged and
            // the shield to read exactly 50 less.
            attacker.hurt(attacker.damageSources().generic(), 50);
            assertEquals(health, attacker.getHealth());
            assertEquals(shield - 50, attacker.getCrystallize(), 1e-3);
            return null;
        });
    }

    @Test
    void dendroOnPyroBurns() {
        server.call(() -> {
            var mob = mob(6, 12);
            hit(mob, Element.Type.Pyro, null);
            hit(mob, Element.Type.Dendro, null);
            // Dendro on Pyro sets the mob burning and leaves neither aura in the context.
            assertTrue(mob.isBurning());
            assertFalse(mob.getElementContext().has(Element.Type.Pyro));
            assertFalse(mob.getElementContext().has(Element.Type.Dendro));
            return null;
        });
    }

    @Test
    void bloomCoreGoesHyperbloomOnElectro() {
        var mob = server.call(() -> {
            // Away from the other tests' mobs, which the core could pick instead.
            var level = server.player().serverLevel();
            // Placed at 200, 200 because the core seeks a living target nearby.
            var target = mob(200, 200);
            hit(target, Element.Type.Dendro, null);
            hit(target, Element.Type.Hydro, null);
            // The bloom must spawn exactly one core within 1 block of the target's bounding box.
            var cores = level.getEntitiesOfClass(DendroCore.class, target.getBoundingBox().inflate(1), e -> true);
            assertEquals(1, cores.size());
            var core = cores.get(0);
            assertFalse(core.isHyperbloom());
            // Electro by the player sends the core at a living thing other than the player.
            var player = server.player();
            // A 1-damage Electro hit on the core from the player's own attack turns the core into
            // a hyperbloom.
            core.hurt(new ElementDamageSource(player.damageSources().playerAttack(player), Element.fromType(Element.Type.Electro, 1)), 1);
            assertTrue(core.isHyperbloom());
            return target;
        });
        float health = server.call(mob::getHealth);
        // Forty ticks give the seeking core time to reach and damage the target.
        server.tick(40);
        assertTrue(server.call(mob::getHealth) < health);
    }

    @Test
    void auraDecaysAndIsRemoved() {
        var mob = server.call(() -> {
            var m = mob(14, 14);
            hit(m, Element.Type.Pyro, null);
            return m;
        });
        // Gauge 1 is kept as 0.8 and loses 0.0042 a tick.
        server.tick(180);
        assertTrue(server.call(() -> mob.getElementContext().has(Element.Type.Pyro)));
        int sent = server.payloads().size();
        // 0.8 / 0.0042 ≈ 190 ticks, so the aura is still present at 180 and gone by 200, and its
        // removal must be synced as an empty element list for this entity.
        server.tick(20);
        assertFalse(server.call(() -> mob.getElementContext().has(Element.Type.Pyro)));
        assertTrue(server.payloads().stream().skip(sent).anyMatch(p -> p.fields().contains("entity=" + mob.getId() + ", elements=[]")), "no empty sync");
    }

    @Test
    void attackerDamageModifiersApplyToItsHits() {
        server.call(() -> {
            var mob = mob(-14, 10);
            var attacker = attacker(-14, 14);
            var modifiers = attacker.getDamageModifier();
            // The attacker's damage modifiers apply when their predicate holds.
            modifiers.add("flat", 2, AttributeModifier.Operation.ADD_VALUE, (s, t) -> true);
            modifiers.add("base", 0.5F, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, (s, t) -> true);
            modifiers.add("total", 1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, (s, t) -> true);
            // This entry's predicate is false when its second argument is this mob, and the
            // expected 9 leaves its 10 out.
            modifiers.add("never", 10, AttributeModifier.Operation.ADD_VALUE, (s, t) -> t != mob);
            // ((4 + 2) * 1.5) * 2, then halved by defense.
            assertEquals(9, hit(mob, Element.Type.Pyro, attacker), 1e-3);
            modifiers.remove("total");
            // Without the total multiplier: (4 + 2) * 1.5 = 9, halved by defense to 4.5.
            assertEquals(4.5F, hit(mob, Element.Type.Pyro, attacker), 1e-3);
            return null;
        });
    }
}
