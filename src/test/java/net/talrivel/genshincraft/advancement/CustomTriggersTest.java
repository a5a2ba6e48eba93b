/*
 * Each of the mod's custom advancement triggers is driven by the event that should fire it, and
 * the test checks that a listening criterion was met. The events are using and crafting at the
 * bench, being struck with the judgment item, the client's login packet, dying while holding a
 * vision, and a thrown fate landing with quality 2. listen attaches each criterion to a new
 * advancement, and met probes it by trying to award it again. Tests that need packets send them
 * through server.receive between two server.call blocks and read the result in the second one.
 */
package net.talrivel.genshincraft.advancement;

import com.mojang.authlib.GameProfile;
import host.Server;

import java.util.UUID;

import net.talrivel.genshincraft.block.GenshinBlocks;
import net.talrivel.genshincraft.entity.misc.ThrownIntertwinedFate;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.item.Materials;
import net.talrivel.genshincraft.network.packet.CraftingBenchPacket;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.LoggedPacket;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.critereon.PlayerTrigger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The mod's advancement triggers, fired by their events for a criterion listening to them.
 */
class CustomTriggersTest {
    private static Server server;
    /**
     * This counter gives each listener its own advancement id, so listeners from different tests
     * never share an advancement.
     */
    private static int criteria;

    @BeforeAll
    static void start() {
        server = Server.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /** A criterion of a new advancement listening to the trigger for the player. */
    private static CriterionTrigger.Listener<PlayerTrigger.TriggerInstance> listen(PlayerTrigger trigger, ServerPlayer player) {
        // The advancement id is test:advancementN, taken from the counter, and the criterion is
        // named done.
        var listener = new CriterionTrigger.Listener<>(new PlayerTrigger.TriggerInstance(), ResourceLocation.fromNamespaceAndPath("test", "advancement" + criteria++), "done");
        trigger.addPlayerListener(player.getAdvancements(), listener);
        return listener;
    }

    /** Whether the criterion was met (awarding it again then changes nothing). */
    private static boolean met(CriterionTrigger.Listener<?> listener, ServerPlayer player) {
        // award returns true only when it newly grants the criterion. If the trigger has not
        // fired, this call grants the criterion itself, so each listener can be probed only once.
        return !player.getAdvancements().award(listener.advancement(), listener.criterion());
    }

    @Test
    void openingAndCraftingAtTheBench() {
        var crafted = server.call(() -> {
            var player = server.player();
            var opened = listen(CustomTriggers.CRAFTING_BENCH, player);
            var level = player.serverLevel();
            var pos = new BlockPos(2, 1, 2);
            // The bench is placed and then used with an empty hand, and that use is what must fire
            // CRAFTING_BENCH.
            level.setBlockAndUpdate(pos, GenshinBlocks.crafting_bench.defaultBlockState());
            level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false));
            assertTrue(met(opened, player));
            // The ingredients go into the inventory in the same call, before the craft packet
            // arrives.
            player.getInventory().add(new ItemStack(Items.CHICKEN));
            player.getInventory().add(new ItemStack(Materials.sweet_flower, 2));
            // The craft listener is attached before the packet is received, so the craft that
            // packet causes is the one that can meet it.
            return listen(CustomTriggers.CRAFTING_BENCH_CRAFT, player);
        });
        // The craft request arrives as a packet naming the sweet_madame recipe with a count of 1,
        // the same way a client would send it.
        server.receive(Networking.createPacket(new CraftingBenchPacket(ResourceLocation.fromNamespaceAndPath("genshincraft", "sweet_madame"), 1)));
        assertTrue(server.call(() -> met(crafted, server.player())));
    }

    @Test
    void beingJudged() {
        server.call(() -> {
            var level = server.player().serverLevel();
            // The victim is a second player, separate from the acting player.
            var victim = new ServerPlayer(server.server(), level, new GameProfile(UUID.randomUUID(), "Victim"), ClientInformation.createDefault());
            // The packet listener is built only for its side effect of attaching itself as the
            // victim's connection.
            new ServerGamePacketListenerImpl(server.server(), new Connection(), victim);
            level.addFreshEntity(victim);
            var listener = listen(CustomTriggers.JUDGMENT_TIME, victim);
            GenshinItems.judgment_time.interactLivingEntity(new ItemStack(GenshinItems.judgment_time), server.player(), victim, InteractionHand.MAIN_HAND);
            assertEquals(0, victim.getHealth());
            assertTrue(met(listener, victim));
            return null;
        });
    }

    @Test
    void theClientReportingItsLogin() {
        var listener = server.call(() -> listen(CustomTriggers.LOGGED_IN, server.player()));
        server.receive(Networking.createPacket(new LoggedPacket()));
        assertTrue(server.call(() -> met(listener, server.player())));
    }

    @Test
    void dyingWithAVision() {
        server.call(() -> {
            var level = server.player().serverLevel();
            var player = new ServerPlayer(server.server(), level, new GameProfile(UUID.randomUUID(), "Mortal"), ClientInformation.createDefault());
            level.addFreshEntity(player);
            var listener = listen(CustomTriggers.VISION_LOST, player);
            player.die(player.damageSources().generic());
            // A player with nothing in the inventory dies without firing the trigger.
            assertFalse(met(listener, player));
            var holder = new ServerPlayer(server.server(), level, new GameProfile(UUID.randomUUID(), "Holder"), ClientInformation.createDefault());
            level.addFreshEntity(holder);
            // Holding the vision is the only difference between this player and the first.
            holder.getInventory().add(new ItemStack(GenshinItems.pyro_vision));
            listener = listen(CustomTriggers.VISION_LOST, holder);
            holder.die(holder.damageSources().generic());
            assertTrue(met(listener, holder));
            return null;
        });
    }

    @Test
    void aGoldenWishOnly() {
        // Qualities 0 and 2 are tried, and only quality 2 should fire WISH_GOLDEN.
        for (int wanted : new int[]{0, 2}) {
            var listener = server.call(() -> {
                var player = server.player();
                ThrownIntertwinedFate fate;
                // The quality is rolled when the fate is thrown: throw until it is the one wanted.
                do fate = new ThrownIntertwinedFate(player.level(), player);
                while (fate.saveWithoutId(new CompoundTag()).getInt("Quality") != wanted);
                // The fate is placed three blocks up and shot straight down so it lands within the
                // ten ticks run below.
                fate.setPos(0.5, 3, 0.5);
                fate.shoot(0, -1, 0, 1, 0);
                player.level().addFreshEntity(fate);
                return listen(CustomTriggers.WISH_GOLDEN, player);
            });
            server.tick(10);
            // Each round uses a new advancement, so the result of the first round cannot carry
            // into the second.
            assertEquals(wanted == 2, server.call(() -> met(listener, server.player())), "quality " + wanted);
        }
    }
}
