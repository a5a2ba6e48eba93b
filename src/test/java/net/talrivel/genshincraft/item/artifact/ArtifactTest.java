/*
 * Tests artifacts on the joined player of a server started once for the class. It covers the
 * artifact slots, whose pieces add stat modifiers and set bonuses; the artifact inventory, which
 * takes at most 2000 artifacts; and the trinket slots. clear() empties all of these, plus the main
 * inventory and any open menu, before each test. Pieces are equipped either by use(), which calls
 * the item's use as a right-click would, or by setting slots directly. The screen tests open and
 * scroll menus by passing OpenScreenPacket and ScrollingScreenPacket through fromClient, as if the
 * client had sent them.
 */
package net.talrivel.genshincraft.item.artifact;

import com.mojang.authlib.GameProfile;
import host.Server;

import java.util.UUID;

import net.talrivel.genshincraft.attribute.GenshinAttributes;
import net.talrivel.genshincraft.data.ArtifactContents;
import net.talrivel.genshincraft.gui.ArtifactInventoryMenu;
import net.talrivel.genshincraft.gui.TrinketsInventoryMenu;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.item.MiscItems;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.OpenScreenPacket;
import net.talrivel.genshincraft.network.packet.ScrollingScreenPacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static net.talrivel.genshincraft.data.GenshinComponents.ARTIFACT_CONTENTS;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The five artifact slots with their set bonuses, the 2000-slot artifact inventory and the trinkets,
 * on the joined player of a started server.
 */
class ArtifactTest {
    /**
     * Id of the attack-damage modifier that wearing two brave pieces adds.
     */
    private static final ResourceLocation BRAVE_HEART = ResourceLocation.fromNamespaceAndPath("genshincraft", "brave_heart");
    /**
     * Id of the modifier for the main stat of the piece in slot 0, whatever attribute that stat
     * targets; extra stats use this id with a suffix, "0" for the first.
     */
    private static final ResourceLocation FLOWER = ResourceLocation.fromNamespaceAndPath("genshincraft", "flower_of_life");
    private static Server server;

    @BeforeAll
    static void start() {
        server = Server.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @BeforeEach
    void clear() {
        server.call(() -> {
            ServerPlayer player = server.player();
            player.getArtifacts().clearContent();
            player.getArtifactInventory().clearContent();
            // Empties trinket slots 0 to 15 without per-slot updates, then setChanged marks the
            // change once.
            for (int i = 0; i < 16; i++) player.getTrinkets().removeItemNoUpdate(i);
            player.getTrinkets().setChanged();
            player.getInventory().clearContent();
            // Closes any menu a screen test left open, so each test opens its own.
            player.closeContainer();
            return null;
        });
    }

    /** Right-clicks the item as the player; true if the hand was emptied (the piece was equipped). */
    private static boolean use(ServerPlayer player, Item item) {
        // Overwrites whatever is in the main hand.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        item.use(player.level(), player, InteractionHand.MAIN_HAND);
        // The piece leaves the hand only when it is equipped, so an empty hand means success.
        return player.getMainHandItem().isEmpty();
    }

    private static void fromClient(IPacket packet) {
        // Networking.createPacket wraps the mod packet, and server.receive delivers it to the
        // server as if the player's client had sent it.
        server.receive(Networking.createPacket(packet));
    }

    @Test
    void wearingPiecesOfASetGivesItsBonus() {
        server.call(() -> {
            var player = server.player();
            var attack = player.getAttribute(Attributes.ATTACK_DAMAGE);
            // The Warden is created but never added to the level; it only serves as the damage
            // target and starts at full health.
            var target = EntityType.WARDEN.create(player.serverLevel());
            var source = player.damageSources().playerAttack(player);
            assertTrue(use(player, GenshinItems.medal_of_the_brave));
            // The first brave piece goes to slot 0, and its main stat adds the FLOWER modifier to
            // max health.
            assertSame(GenshinItems.medal_of_the_brave, player.getArtifacts().getItem(0).getItem());
            assertTrue(player.getAttribute(Attributes.MAX_HEALTH).hasModifier(FLOWER));
            // One piece is not enough for the set bonus.
            assertFalse(attack.hasModifier(BRAVE_HEART));
            assertTrue(use(player, GenshinItems.prospect_of_the_brave));
            // Two pieces add BRAVE_HEART to attack damage, yet the damage modifier still returns
            // 10 for 10: this bonus comes from the attribute, not from the damage modifier.
            assertTrue(attack.hasModifier(BRAVE_HEART));
            assertEquals(10, player.getDamageModifier().apply(source, target, 10), 1e-4);
            assertTrue(use(player, GenshinItems.fortitude_of_the_brave));
            assertTrue(use(player, GenshinItems.outset_of_the_brave));
            // Four pieces: 30% more damage on a target above half its health.
            assertEquals(13, player.getDamageModifier().apply(source, target, 10), 1e-4);
            // At exactly half health the bonus no longer applies, so "above half" is strict.
            target.setHealth(target.getMaxHealth() / 2);
            assertEquals(10, player.getDamageModifier().apply(source, target, 10), 1e-4);
            // Restored to full health so that the checks below depend only on the piece count.
            target.setHealth(target.getMaxHealth());
            // Three left: the 4-piece bonus goes, the 2-piece one stays; one left: both go.
            player.getArtifacts().removeItem(3, 1);
            // With slot 3 emptied, damage against the full-health target is back to 10.
            assertEquals(10, player.getDamageModifier().apply(source, target, 10), 1e-4);
            assertTrue(attack.hasModifier(BRAVE_HEART));
            // Emptying slots 2 and 1 leaves a single piece, below the two-piece threshold.
            player.getArtifacts().removeItem(2, 1);
            player.getArtifacts().removeItem(1, 1);
            assertFalse(attack.hasModifier(BRAVE_HEART));
            player.getArtifacts().removeItem(0, 1);
            // With the last piece gone, its main stat modifier is removed too.
            assertFalse(player.getAttribute(Attributes.MAX_HEALTH).hasModifier(FLOWER));
            return null;
        });
    }

    @Test
    void replacingAPieceTakesOffItsStats() {
        server.call(() -> {
            var player = server.player();
            var piece = new ItemStack(GenshinItems.medal_of_the_brave);
            // Main stat 2 is elemental mastery, extra stat 1 critical rate.
            piece.set(ARTIFACT_CONTENTS, new ArtifactContents(2, new int[]{1}));
            // Setting the slot directly, without use(), still applies the piece's stats.
            player.getArtifacts().setItem(0, piece);
            assertTrue(player.getAttribute(GenshinAttributes.ELEMENTAL_MASTERY).hasModifier(FLOWER));
            var other = new ItemStack(GenshinItems.medal_of_the_brave);
            other.set(ARTIFACT_CONTENTS, new ArtifactContents(4));
            // Both pieces use FLOWER ids, so replacing slot 0 must remove the old piece's
            // modifiers and then add the new piece's attack-damage one.
            player.getArtifacts().setItem(0, other);
            assertTrue(player.getAttribute(Attributes.ATTACK_DAMAGE).hasModifier(FLOWER));
            assertFalse(player.getAttribute(GenshinAttributes.ELEMENTAL_MASTERY).hasModifier(FLOWER));
            // The old piece's extra-stat modifier, FLOWER with suffix "0", is gone as well.
            assertFalse(player.getAttribute(GenshinAttributes.CRITICAL_RATE).hasModifier(FLOWER.withSuffix("0")));
            return null;
        });
    }

    @Test
    void slotsInventoryAndTrinketsAreSavedWithThePlayer() {
        server.call(() -> {
            var player = server.player();
            // Equips the brooch in slot 0; its main stat gives the max-health modifier that is
            // checked after loading.
            use(player, GenshinItems.instructor_s_brooch);
            var rose = new ItemStack(GenshinItems.berserker_s_rose);
            // Main stat 3 with extra stats 1 and 9, so the components differ from a plain rose's.
            rose.set(ARTIFACT_CONTENTS, new ArtifactContents(3, new int[]{1, 9}));
            // A copy is added so that rose stays as it was for the comparison after loading.
            player.getArtifactInventory().tryAdd(rose.copy());
            player.getArtifactInventory().tryAdd(new ItemStack(GenshinItems.berserker_s_timepiece));
            player.getTrinkets().setItem(3, new ItemStack(MiscItems.red_orb));
            // saveWithoutId writes the player's data into the tag that load() reads back.
            var tag = player.saveWithoutId(new CompoundTag());
            // A new player with a random UUID, so nothing can carry over except through the tag.
            var loaded = new ServerPlayer(server.server(), player.serverLevel(), new GameProfile(UUID.randomUUID(), "Loaded"), ClientInformation.createDefault());
            loaded.load(tag);
            assertSame(GenshinItems.instructor_s_brooch, loaded.getArtifacts().getItem(0).getItem());
            // size() counts the artifacts held, two here.
            assertEquals(2, loaded.getArtifactInventory().size());
            // Order is kept: the timepiece, added second, is at index 1.
            assertSame(GenshinItems.berserker_s_timepiece, loaded.getArtifactInventory().getItem(1).getItem());
            // The loaded piece still matches its original, so the two would stack or compare equal.
            assertTrue(ItemStack.isSameItemSameComponents(rose, loaded.getArtifactInventory().getItem(0)));
            assertSame(MiscItems.red_orb, loaded.getTrinkets().getItem(3).getItem());
            // The loaded trinket is applied, and so is the loaded piece's main stat.
            assertTrue(loaded.getAttribute(Attributes.ATTACK_DAMAGE).hasModifier(ResourceLocation.fromNamespaceAndPath("genshincraft", "red_org")));
            // The brooch's main-stat modifier is applied on the loaded player.
            assertTrue(loaded.getAttribute(Attributes.MAX_HEALTH).hasModifier(FLOWER));
            return null;
        });
    }

    @Test
    void returningFromTheEndKeepsThemAndDyingDoesNot() {
        server.call(() -> {
            var player = server.player();
            use(player, GenshinItems.medal_of_the_brave);
            use(player, GenshinItems.prospect_of_the_brave);
            player.getArtifactInventory().tryAdd(new ItemStack(GenshinItems.berserker_s_rose));
            player.getTrinkets().setItem(0, new ItemStack(MiscItems.red_orb));
            // restoreFrom with true is the case of returning alive, as from the End; false is the
            // case of respawning after death.
            for (boolean alive : new boolean[]{true, false}) {
                // Each pass builds a new player from the same profile and copies from the
                // unchanged original.
                var recreated = new ServerPlayer(server.server(), player.serverLevel(), player.getGameProfile(), ClientInformation.createDefault());
                recreated.restoreFrom(player, alive);
                assertEquals(alive, recreated.getArtifacts().getItem(1).is(GenshinItems.prospect_of_the_brave));
                // When the pieces are kept, their two-piece modifier is applied on the new player;
                // after death it is absent.
                assertEquals(alive, recreated.getAttribute(Attributes.ATTACK_DAMAGE).hasModifier(BRAVE_HEART));
                // The inventory holds its one rose only when restoring alive.
                assertEquals(alive ? 1 : 0, recreated.getArtifactInventory().size());
                assertEquals(alive, recreated.getTrinkets().getItem(0).is(MiscItems.red_orb));
            }
            return null;
        });
    }

    @Test
    void theInventoryTakesOnly2000Artifacts() {
        server.call(() -> {
            var inventory = server.player().getArtifactInventory();
            // tryAdd refuses anything that is not an artifact and returns false.
            assertFalse(inventory.tryAdd(new ItemStack(Items.DIAMOND)));
            // setItem ignores a non-artifact as well, so the size stays 0.
            inventory.setItem(0, new ItemStack(Items.DIAMOND));
            assertEquals(0, inventory.size());
            // Every one of the 2000 adds succeeds; the next one is refused and the size stays
            // 2000.
            for (int i = 0; i < 2000; i++) assertTrue(inventory.tryAdd(new ItemStack(GenshinItems.berserker_s_rose)));
            assertFalse(inventory.tryAdd(new ItemStack(GenshinItems.berserker_s_rose)));
            assertEquals(2000, inventory.size());
            return null;
        });
    }

    @Test
    void artifactInventoryScreenStoresAndScrolls() {
        // OpenScreenPacket(1) opens the artifact inventory menu, which the next block asserts.
        fromClient(new OpenScreenPacket(1));
        server.call(() -> {
            var player = server.player();
            var menu = assertInstanceOf(ArtifactInventoryMenu.class, player.containerMenu);
            // Starts with 40 artifacts so that the inventory fills more than the visible rows.
            for (int i = 0; i < 40; i++) player.getArtifactInventory().tryAdd(new ItemStack(GenshinItems.berserker_s_rose));
            // Shift-click from the hotbar: an artifact goes to the end of the artifact inventory, other items stay.
            player.getInventory().setItem(0, new ItemStack(GenshinItems.crown_of_the_brave));
            player.getInventory().setItem(1, new ItemStack(Items.DIAMOND));
            // Menu slots 51 and 52 stand for inventory slots 0 and 1, as the assertions below
            // show.
            menu.quickMoveStack(player, 51);
            menu.quickMoveStack(player, 52);
            assertTrue(player.getInventory().getItem(0).isEmpty());
            assertSame(Items.DIAMOND, player.getInventory().getItem(1).getItem());
            // 40 earlier artifacts plus the crown make 41, with the crown at index 40.
            assertEquals(41, player.getArtifactInventory().size());
            assertSame(GenshinItems.crown_of_the_brave, player.getArtifactInventory().getItem(40).getItem());
            return null;
        });
        // 41 artifacts fill 6 rows, one more is shown: scrolled down one row, view slot 0 shows artifact 8.
        fromClient(new ScrollingScreenPacket(-1));
        server.call(() -> {
            var menu = (ArtifactInventoryMenu) server.player().containerMenu;
            assertTrue(menu.canScroll);
            // The server stores 13, the same value sent to the client below.
            assertEquals(39 / 3, menu.scrolling);
            assertSame(server.player().getArtifactInventory().getItem(8), menu.getSlot(0).getItem());
            return null;
        });
        // The last recorded payload tells the client the new screen state, with scrolling 13 and
        // can=true; the payload's fields are the failure message.
        assertTrue(server.payloads().getLast().fields().contains("UpdateScreenStatePacket{scrolling=13, size=-1, can=true}"), server.payloads().getLast().fields());
    }

    @Test
    void trinketsApplyByHowManyAreWorn() {
        // OpenScreenPacket(2) opens the trinkets menu.
        fromClient(new OpenScreenPacket(2));
        server.call(() -> {
            var player = server.player();
            var menu = assertInstanceOf(TrinketsInventoryMenu.class, player.containerMenu);
            var attack = player.getAttribute(Attributes.ATTACK_DAMAGE);
            // The modifier id the red orbs put on attack damage.
            var id = ResourceLocation.fromNamespaceAndPath("genshincraft", "red_org");
            player.getInventory().setItem(0, new ItemStack(MiscItems.red_orb));
            player.getInventory().setItem(1, new ItemStack(MiscItems.red_orb));
            player.getInventory().setItem(2, new ItemStack(Items.DIAMOND));
            // Menu slots 43, 44 and 45 stand for inventory slots 0, 1 and 2; shift-clicking moves
            // the item into the trinket slots.
            menu.quickMoveStack(player, 43);
            assertEquals(4, attack.getModifier(id).amount(), 1e-9);
            menu.quickMoveStack(player, 44);
            // One orb gives an amount of 4 and two give 8, so the amount is 4 for each orb worn.
            assertEquals(8, attack.getModifier(id).amount(), 1e-9);
            // Only trinkets go in.
            menu.quickMoveStack(player, 45);
            // The diamond from menu slot 45 did not go into trinket slot 2.
            assertTrue(player.getTrinkets().getItem(2).isEmpty());
            // Taking one out applies the lower count; taking the last out removes it.
            menu.quickMoveStack(player, 0);
            // Shift-clicking menu slot 0 took one orb out, leaving one, so the amount is 4.
            assertEquals(4, attack.getModifier(id).amount(), 1e-9);
            menu.quickMoveStack(player, 1);
            // With no orb worn the modifier is removed, not kept at amount 0.
            assertFalse(attack.hasModifier(id));
            // A hotbar swap into an empty hotbar slot sets the trinket slot empty.
            player.getTrinkets().setItem(5, new ItemStack(MiscItems.red_orb));
            // Setting the menu slot writes through to the trinket container.
            menu.getSlot(5).set(ItemStack.EMPTY);
            assertTrue(player.getTrinkets().getItem(5).isEmpty());
            return null;
        });
    }
}
