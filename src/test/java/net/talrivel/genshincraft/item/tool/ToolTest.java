/*
 * Drives the quantum pickaxe, the fireball, TNT and teleport wands, the electro musket and the
 * pulse emitter as the joined player, who holds each tool in the main hand. Every test starts its
 * own host server and makes its world changes inside server.call. It places blocks and mobs at
 * fixed spots around the origin, then checks the result through live entity lists, inventory
 * counts, item components and durability. The pulse emitter test splits its work into two calls
 * around server.tick(1), so the use begun in the first call gets a tick to act before the second
 * call reads mob health.
 */
package net.talrivel.genshincraft.item.tool;

import host.Server;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.StreamSupport;

import net.talrivel.genshincraft.block.GenshinBlocks;
import net.talrivel.genshincraft.data.GenshinAttachments;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.ToolUpgrade;
import net.talrivel.genshincraft.entity.misc.MagicFireball;
import net.talrivel.genshincraft.entity.misc.MagicTnt;
import net.talrivel.genshincraft.entity.misc.MusketBullet;
import net.talrivel.genshincraft.item.MiscItems;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.SyncData;
import net.talrivel.genshincraft.network.packet.ItemLeftClickPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The quantum tools, wands, musket and pulse emitter, used by the joined player.
 */
class ToolTest {
    /**
     * Replaced before each test and stopped after it, so recipes, entities and cooldowns from one
     * test never reach the next.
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
     * Walks all entities of the player's level, keeps those of the given class and drops removed
     * ones, so discarded entities don't count toward asserted sizes. The result follows the
     * level's iteration order, and the pickaxe test's list comparison and getLast depend on that
     * order.
     */
    private <T extends Entity> List<T> entities(Class<T> type) {
        return StreamSupport.stream(server.player().serverLevel().getAllEntities().spliterator(), false)
                .filter(type::isInstance).map(type::cast).filter(e -> !e.isRemoved()).toList();
    }

    /**
     * Returns the very stack it put in the hand, so later checks of its components and damage see
     * what the tool's code changed.
     */
    private ItemStack hold(ItemStack stack) {
        server.player().setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /**
     * Collapse on: the planks' drop is smelted through an added recipe and the wood's is not.
     * Collapse off: the planks drop as themselves.
     */
    @Test
    void collapsedPickaxeSmeltsDrops() {
        server.call(() -> {
            var player = server.player();
            var level = player.serverLevel();
            var pickaxe = hold(new ItemStack(MiscItems.quantum_pickaxe));
            // Using it toggles collapse and starts the cooldown.
            MiscItems.quantum_pickaxe.use(level, player, InteractionHand.MAIN_HAND);
            assertTrue(pickaxe.get(GenshinComponents.COLLAPSE));
            assertTrue(player.getCooldowns().isOnCooldown(MiscItems.quantum_pickaxe));
            assertEquals("item.genshincraft.quantum_pickaxe.collapse", MiscItems.quantum_pickaxe.getDescriptionId(pickaxe));
            // A cooking recipe of planks into charcoal (the vanilla data pack isn't here).
            List<RecipeHolder<?>> recipes = new ArrayList<>(server.server().getRecipeManager().getRecipes());
            // An anonymous cooking recipe under a test-only RecipeType, with 0 experience and 200
            // cooking ticks; only its planks input and charcoal result matter below.
            recipes.add(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "planks"), new AbstractCookingRecipe(RecipeType.simple(ResourceLocation.fromNamespaceAndPath("test", "cooking")), "", Ingredient.of(GenshinBlocks.cuihua_planks), new ItemStack(Items.CHARCOAL), 0, 200) {
                public RecipeSerializer<?> getSerializer() {
                    return null;
                }
            }));
            // The new list holds every existing recipe plus this one, so nothing already loaded is
            // lost.
            server.server().getRecipeManager().replaceRecipes(recipes);
            var planks = new BlockPos(3, 1, 3);
            var wood = new BlockPos(-3, 1, 3);
            level.setBlockAndUpdate(planks, GenshinBlocks.cuihua_planks.defaultBlockState());
            level.setBlockAndUpdate(wood, GenshinBlocks.cuihua_wood.defaultBlockState());
            // Drops the block's resources with no block entity, the player as breaker and the
            // pickaxe as tool, which is how the tool's effect on drops gets a chance to apply.
            Block.dropResources(level.getBlockState(planks), level, planks, null, player, pickaxe);
            Block.dropResources(level.getBlockState(wood), level, wood, null, player, pickaxe);
            // Both breaks leave their items in the world, read back in spawn order: planks first,
            // then wood.
            var drops = entities(ItemEntity.class).stream().map(e -> e.getItem().getItem()).toList();
            // The planks come out smelted; the wood, with no recipe, drops as it is.
            assertEquals(List.of(Items.CHARCOAL, GenshinBlocks.cuihua_wood.asItem()), drops);
            // Switched back, the pickaxe drops the block itself.
            player.getCooldowns().tick();
            MiscItems.quantum_pickaxe.use(level, player, InteractionHand.MAIN_HAND);
            assertFalse(pickaxe.get(GenshinComponents.COLLAPSE));
            Block.dropResources(level.getBlockState(planks), level, planks, null, player, pickaxe);
            // The charcoal and wood items from the first breaks are still present, so only the
            // newest drop, the last in the list, is checked.
            assertEquals(GenshinBlocks.cuihua_planks.asItem(), entities(ItemEntity.class).getLast().getItem().getItem());
            return null;
        });
    }

    /**
     * Bedrock is the block the test reads at the origin. Only the uncollapsed quantum pickaxe
     * turns its harvest check to true.
     */
    @Test
    void onlyTheUncollapsedPickaxeHarvestsUnbreakableBlocks() {
        server.call(() -> {
            var player = server.player();
            var level = player.serverLevel();
            var bedrock = new BlockPos(0, 0, 0);
            var pickaxe = hold(new ItemStack(MiscItems.quantum_pickaxe));
            // The event is posted with canHarvest false and comes back true, so a listener raises
            // it for the uncollapsed pickaxe.
            assertTrue(NeoForge.EVENT_BUS.post(new PlayerEvent.HarvestCheck(player, level.getBlockState(bedrock), level, bedrock, false)).canHarvest());
            pickaxe.set(GenshinComponents.COLLAPSE, true);
            // Posted as true, it comes back false once the pickaxe is collapsed, and with a sword
            // in hand it is lowered too.
            assertFalse(NeoForge.EVENT_BUS.post(new PlayerEvent.HarvestCheck(player, level.getBlockState(bedrock), level, bedrock, true)).canHarvest());
            hold(new ItemStack(Items.IRON_SWORD));
            assertFalse(NeoForge.EVENT_BUS.post(new PlayerEvent.HarvestCheck(player, level.getBlockState(bedrock), level, bedrock, true)).canHarvest());
            // Breakable blocks are left to the usual rules.
            var planks = new BlockPos(1, 1, 1);
            level.setBlockAndUpdate(planks, GenshinBlocks.cuihua_planks.defaultBlockState());
            // Planks posted as harvestable stay harvestable.
            assertTrue(NeoForge.EVENT_BUS.post(new PlayerEvent.HarvestCheck(player, level.getBlockState(planks), level, planks, true)).canHarvest());
            return null;
        });
    }

    /**
     * Each wand use takes one unit of its ammo from the inventory and spawns its entity. The
     * fireball wand also takes one point of durability.
     */
    @Test
    void wandsSpendTheirAmmo() {
        server.call(() -> {
            var player = server.player();
            var level = player.serverLevel();
            var wand = hold(new ItemStack(MiscItems.fireball_wand));
            // No fire charge: nothing happens.
            assertEquals(InteractionResult.FAIL, MiscItems.fireball_wand.use(level, player, InteractionHand.MAIN_HAND).getResult());
            assertTrue(entities(MagicFireball.class).isEmpty());
            player.getInventory().add(new ItemStack(Items.FIRE_CHARGE, 2));
            // Two charges go in, so the one use leaves exactly one, with one fireball and damage
            // 1.
            assertTrue(MiscItems.fireball_wand.use(level, player, InteractionHand.MAIN_HAND).getResult() == InteractionResult.CONSUME);
            assertEquals(1, entities(MagicFireball.class).size());
            assertEquals(1, player.getInventory().countItem(Items.FIRE_CHARGE));
            assertEquals(1, wand.getDamageValue());

            hold(new ItemStack(MiscItems.tnt_wand));
            player.getInventory().add(new ItemStack(Items.TNT));
            MiscItems.tnt_wand.use(level, player, InteractionHand.MAIN_HAND);
            assertEquals(1, entities(MagicTnt.class).size());
            assertEquals(0, player.getInventory().countItem(Items.TNT));

            // The teleport wand moves the player onto the first block in sight.
            hold(new ItemStack(MiscItems.teleport_wand));
            player.getInventory().add(new ItemStack(Items.ENDER_PEARL));
            // The player stands at block (0, 1, 0) and looks along +Z with yaw 0 and pitch 0. The
            // first solid block in sight is this bedrock at z 10, so the player lands one block
            // short, at (0, 2, 9).
            level.setBlockAndUpdate(new BlockPos(0, 2, 10), Blocks.BEDROCK.defaultBlockState());
            player.setXRot(0);
            player.setYRot(0);
            player.teleportTo(0.5, 1, 0.5);
            MiscItems.teleport_wand.use(level, player, InteractionHand.MAIN_HAND);
            assertEquals(new BlockPos(0, 2, 9), player.blockPosition());
            assertEquals(0, player.getInventory().countItem(Items.ENDER_PEARL));
            return null;
        });
    }

    /**
     * Each left-click packet with the musket in hand fires one bullet. After the upgrade, the
     * player's fire count reads 1, 2, then 0 on every third shot.
     */
    @Test
    void musketFiresOnLeftClickAndChargesEveryThirdUpgradedShot() {
        server.call(() -> {
            var player = server.player();
            var musket = hold(new ItemStack(MiscItems.electro_musket));
            // The first click fires one bullet and costs one durability.
            server.receive(Networking.createPacket(new ItemLeftClickPacket(new SyncData().b(true))));
            assertEquals(1, entities(MusketBullet.class).size());
            assertEquals(1, musket.getDamageValue());
            ToolUpgrade.add(musket, 1);
            List<Integer> counts = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                server.receive(Networking.createPacket(new ItemLeftClickPacket(new SyncData().b(false))));
                // The attachment is read after each click, giving the 1, 2, 0 sequence checked
                // below.
                counts.add(player.getData(GenshinAttachments.MUSKET_FIRE_COUNT));
            }
            assertEquals(List.of(1, 2, 0), counts);
            // One bullet before the upgrade plus three after makes four.
            assertEquals(4, entities(MusketBullet.class).size());
            // Another item in hand ignores the click.
            hold(new ItemStack(Items.FEATHER));
            server.receive(Networking.createPacket(new ItemLeftClickPacket(new SyncData().b(false))));
            assertEquals(4, entities(MusketBullet.class).size());
            return null;
        });
    }

    /**
     * One warden stands 7.5 blocks straight ahead along +Z and one 7.5 blocks off along +X. Facing
     * yaw 0, only the first takes damage.
     */
    @Test
    void pulseEmitterHurtsWhatItPointsAt() {
        var mobs = server.call(() -> {
            var player = server.player();
            var level = player.serverLevel();
            player.setYRot(0);
            player.setXRot(0);
            var ahead = EntityType.WARDEN.create(level);
            ahead.setPos(0.5, 1, 8);
            var aside = EntityType.WARDEN.create(level);
            aside.setPos(8, 1, 0.5);
            level.addFreshEntity(ahead);
            level.addFreshEntity(aside);
            var emitter = hold(new ItemStack(MiscItems.imaginary_energy_pulse_emitter));
            // Use only starts the item's use here. The damage shows up after the tick that
            // follows.
            MiscItems.imaginary_energy_pulse_emitter.use(level, player, InteractionHand.MAIN_HAND);
            assertTrue(player.isUsingItem());
            // The wardens and the stack are passed out of the call so the second call can check
            // them after the tick.
            return List.of(ahead, aside, emitter);
        });
        server.tick(1);
        server.call(() -> {
            var ahead = (net.minecraft.world.entity.LivingEntity) mobs.get(0);
            var aside = (net.minecraft.world.entity.LivingEntity) mobs.get(1);
            assertTrue(ahead.getHealth() < ahead.getMaxHealth());
            assertEquals(aside.getMaxHealth(), aside.getHealth());
            assertTrue(((ItemStack) mobs.get(2)).getDamageValue() > 0);
            return null;
        });
    }
}
