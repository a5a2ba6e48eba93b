/*
 * Covers the mod's status effects, its potion items and the trinket gift box on a shared started
 * server. The effect checks read a warden's attribute values before, during and after each effect
 * inside one server.call, then tick the server so a 2-tick effect can run out. The potion check
 * inspects the components of a freshly built stack, and the gift box check calls the item's use
 * directly on the player's main hand.
 */
package net.talrivel.genshincraft.effect;

import host.Server;

import java.util.List;

import net.talrivel.genshincraft.attribute.GenshinAttributes;
import net.talrivel.genshincraft.item.MiscItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The mod's effects change attributes while they last; its potions carry them; the trinket gift
 * box opens into one trinket.
 */
class EffectsAndItemsTest {
    private static Server server;

    @BeforeAll
    static void start() {
        server = Server.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @Test
    void effectsChangeAttributesWhileTheyLast() {
        var warden = server.call(() -> {
            var level = server.player().serverLevel();
            // The warden stands at -6, 1, -6, away from the mobs of other test classes on the same
            // server.
            var mob = EntityType.WARDEN.create(level);
            mob.setPos(-6, 1, -6);
            level.addFreshEntity(mob);
            double defense = mob.getAttributeValue(GenshinAttributes.DEFENSE);
            mob.addEffect(new MobEffectInstance(GenshinEffects.FRAGILE, 200));
            // Fragile leaves 70% of defense, so a defense of 10 would read 7.
            assertEquals(defense * 0.7, mob.getAttributeValue(GenshinAttributes.DEFENSE), 1e-6);
            // Stronger again: still 70%, not stacked.
            mob.addEffect(new MobEffectInstance(GenshinEffects.FRAGILE, 400, 3));
            assertEquals(defense * 0.7, mob.getAttributeValue(GenshinAttributes.DEFENSE), 1e-6);
            // Removing the effect must bring back the exact original defense.
            mob.removeEffect(GenshinEffects.FRAGILE);
            assertEquals(defense, mob.getAttributeValue(GenshinAttributes.DEFENSE), 1e-6);

            double speed = mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
            // Entanglement halves movement speed and leaves knockback resistance at 0.
            mob.addEffect(new MobEffectInstance(GenshinEffects.ENTANGLEMENT, 200));
            assertEquals(speed / 2, mob.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
            assertEquals(0, mob.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));

            // Enlarger lasts only 2 ticks and meanwhile reads a scale of 5.
            mob.addEffect(new MobEffectInstance(GenshinEffects.ENLARGER, 2));
            assertEquals(5, mob.getAttributeValue(Attributes.SCALE), 1e-6);
            return mob;
        });
        // Three ticks outlast the 2-tick enlarger but not the 200-tick entanglement.
        server.tick(3);
        server.call(() -> {
            // The enlarger ran out; the entanglement still holds.
            assertEquals(1, warden.getAttributeValue(Attributes.SCALE), 1e-6);
            assertTrue(warden.hasEffect(GenshinEffects.ENTANGLEMENT));
            return null;
        });
    }

    @Test
    void potionsCarryTheirEffects() {
        var potion = GenshinEffects.ENLARGER;
        // enlarger_potion is a supplier, so each get builds a new stack; the final assertion
        // checks this.
        ItemStack stack = GenshinPotions.enlarger_potion.get();
        var contents = stack.get(DataComponents.POTION_CONTENTS);
        assertEquals(List.of(potion), contents.customEffects().stream().map(MobEffectInstance::getEffect).toList());
        // 20 * 45 = 900 ticks, which is 45 seconds at 20 ticks a second.
        assertEquals(20 * 45, contents.customEffects().getFirst().getDuration());
        assertEquals("item.potion.genshincraft.enlarger_potion", ((TranslatableContents) stack.get(DataComponents.ITEM_NAME).getContents()).getKey());
        assertNotSame(stack, GenshinPotions.enlarger_potion.get());
    }

    @Test
    void giftBoxGivesOneTrinket() {
        server.call(() -> {
            var player = server.player();
            // The inventory is cleared first so the trinket count below sees only what the box
            // gives.
            player.getInventory().clearContent();
            // A stack of 2 boxes, so opening one must leave exactly 1 in hand.
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MiscItems.trinket_gift_box, 2));
            MiscItems.trinket_gift_box.use(player.level(), player, InteractionHand.MAIN_HAND);
            assertEquals(1, player.getMainHandItem().getCount());
            List<Item> trinkets = List.of(MiscItems.red_orb, MiscItems.green_orb, MiscItems.blue_orb, MiscItems.moon_shards, MiscItems.stellar_glow);
            // The sum over all five trinket kinds must be exactly one.
            assertEquals(1, trinkets.stream().mapToInt(t -> player.getInventory().countItem(t)).sum());
            return null;
        });
    }
}
