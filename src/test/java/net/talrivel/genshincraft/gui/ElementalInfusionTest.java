/*
 * Tests elemental infusion on one server shared by the class; before each test open puts 20 Pyro
 * items in the main hand and uses them, which opens an ElementalInfusionMenu. Slot 0 of the menu
 * takes the item to infuse and slot 1 shows the infused result, which the tests take with
 * quickMoveStack. ElementalInfusionPacket changes the count. The element is checked by attacking a
 * fresh warden from mob and reading its element context. The infusion component holds the element
 * as an ordinal in type and the charges left in count.
 */
package net.talrivel.genshincraft.gui;

import host.Server;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.ElementalInfusionPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static net.talrivel.genshincraft.data.GenshinComponents.ELEMENTAL_INFUSION;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Elemental infusion: using an element item opens the menu, the item put in comes out infused, and
 * the infused weapon's hits carry the element (Helper.getSpecialDamage through the player's attack).
 */
class ElementalInfusionTest {
    private static Server server;

    @BeforeAll
    static void start() {
        server = Server.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /** Uses 20 Pyro items from the main hand, which opens the infusion menu. */
    @BeforeEach
    void open() {
        server.call(() -> {
            var player = server.player();
            // An empty inventory leaves only the Pyro stack, so the infused item is easy to find
            // and the slot counts below are exact.
            player.getInventory().clearContent();
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(GenshinItems.pyro, 20));
            // Calls use directly with the Pyro stack in hand, as a right-click would.
            GenshinItems.pyro.use(player.level(), player, InteractionHand.MAIN_HAND);
            assertInstanceOf(ElementalInfusionMenu.class, player.containerMenu);
            return null;
        });
    }

    private static ElementalInfusionMenu menu() {
        return (ElementalInfusionMenu) server.player().containerMenu;
    }

    /**
     * Spawns a warden one block from the origin as a target; the tests only call it inside
     * server.call.
     */
    private static Warden mob() {
        var mob = EntityType.WARDEN.create(server.player().serverLevel());
        mob.setPos(1, 1, 0.5);
        mob.level().addFreshEntity(mob);
        return mob;
    }

    @Test
    void infusedSwordHitsWithItsElement() {
        var sword = server.call(() -> {
            var player = server.player();
            menu().getSlot(0).set(new ItemStack(Items.IRON_SWORD));
            // The preview in slot 1 is the sword with the infusion already set on it.
            var preview = menu().getSlot(1).getItem().get(ELEMENTAL_INFUSION);
            assertEquals(Element.Type.Pyro.ordinal(), preview.type);
            assertEquals(16, preview.count);
            // Taking the result spends 16 of the 20 Pyro items.
            menu().quickMoveStack(player, 1);
            // 20 Pyro items minus the 16 spent leaves 4 in hand.
            assertEquals(4, player.getMainHandItem().getCount());
            assertTrue(menu().getSlot(0).getItem().isEmpty());
            player.closeContainer();
            // Once the menu is closed, the infused sword is found among the player's main
            // inventory items.
            var infused = player.getInventory().items.stream().filter(stack -> stack.is(Items.IRON_SWORD)).findFirst().orElseThrow();
            assertEquals(16, infused.get(ELEMENTAL_INFUSION).count);
            return infused;
        });
        server.call(() -> {
            var player = server.player();
            player.setItemInHand(InteractionHand.MAIN_HAND, sword);
            var mob = mob();
            // The attack puts the sword's Pyro on the warden and costs one charge.
            player.attack(mob);
            assertTrue(mob.getElementContext().has(Element.Type.Pyro));
            // Each hit uses a charge.
            assertEquals(15, sword.get(ELEMENTAL_INFUSION).count);
            return null;
        });
    }

    @Test
    void theLastChargeRemovesTheInfusion() {
        server.call(() -> {
            var player = server.player();
            player.closeContainer();
            var sword = new ItemStack(Items.IRON_SWORD);
            // Gives the sword a Cryo infusion with a single charge directly, without going through
            // the menu.
            ElementalInfusionMenu.infusionItem(sword, Element.Type.Cryo, 1);
            player.setItemInHand(InteractionHand.MAIN_HAND, sword);
            var mob = mob();
            player.attack(mob);
            assertTrue(mob.getElementContext().has(Element.Type.Cryo));
            assertFalse(sword.has(ELEMENTAL_INFUSION));
            // Without an infusion the hit is physical.
            var other = mob();
            player.attack(other);
            assertFalse(other.getElementContext().has(Element.Type.Cryo));
            return null;
        });
    }

    @Test
    void stackableItemsTakeOneElementEach() {
        server.call(() -> {
            var player = server.player();
            // An element item cannot itself be put in to be infused.
            assertFalse(menu().getSlot(0).mayPlace(new ItemStack(GenshinItems.hydro)));
            menu().getSlot(0).set(new ItemStack(Items.ARROW, 10));
            var preview = menu().getSlot(1).getItem();
            // Each of the 10 arrows takes one charge, so the preview is 10 arrows with count 1
            // apiece.
            assertEquals(10, preview.getCount());
            assertEquals(1, preview.get(ELEMENTAL_INFUSION).count);
            return null;
        });
        // The client's minus button lowers the count, so fewer are infused.
        server.receive(Networking.createPacket(new ElementalInfusionPacket(0)));
        server.call(() -> {
            // One press of the minus button drops the preview from 10 arrows to 9.
            assertEquals(9, menu().getSlot(1).getItem().getCount());
            menu().quickMoveStack(server.player(), 1);
            // Nine arrows cost nine Pyro, leaving 20 minus 9, which is 11, in hand.
            assertEquals(11, server.player().getMainHandItem().getCount());
            // The one arrow that was not infused stays in slot 0.
            assertEquals(1, menu().getSlot(0).getItem().getCount());
            return null;
        });
    }

    @Test
    void shiftClickSpendsOnlyWhatFits() {
        server.call(() -> {
            var player = server.player();
            menu().getSlot(0).set(new ItemStack(Items.ARROW, 10));
            // Every slot but the Pyro items' is full, and the infused arrows have room for 4.
            for (int i = 1; i < 35; i++) player.getInventory().setItem(i, new ItemStack(Items.DIAMOND, 64));
            player.getInventory().setItem(35, menu().getSlot(1).getItem().copyWithCount(60));
            // Only the 4 arrows that fit are moved: 20 minus 4 leaves 16 Pyro, and 10 minus 4
            // leaves 6 arrows in slot 0.
            menu().quickMoveStack(player, 1);
            assertEquals(64, player.getInventory().getItem(35).getCount());
            assertEquals(16, player.getMainHandItem().getCount());
            assertEquals(6, menu().getSlot(0).getItem().getCount());
            return null;
        });
    }
}
