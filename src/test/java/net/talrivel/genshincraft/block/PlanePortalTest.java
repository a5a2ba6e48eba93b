/*
 * Plane portals are tested on a fresh server for each test, so frames and portals built at the
 * same spot by one test are gone in the next. A frame is built around the interferer and a world
 * eye used on it opens the menu. A CreatePlanePortalPacket then gives an index into
 * PortalEntry.getValid, which picks the dimension and fills the opening with portal blocks whose
 * entity records the target level. The tests walk a player through and back, break the frame, and
 * post spawn events to check the stat changes the two mod dimensions give mobs and the position
 * rule the broken world waives.
 */
package net.talrivel.genshincraft.block;

import host.Server;

import net.talrivel.genshincraft.attribute.GenshinAttributes;
import net.talrivel.genshincraft.data.PortalEntry;
import net.talrivel.genshincraft.entity.mob.slime.PyroSlime;
import net.talrivel.genshincraft.gui.CreatePlanePortalMenu;
import net.talrivel.genshincraft.item.MiscItems;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.CreatePlanePortalPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Plane portals: a frame opened with a world eye, travel to the mod's dimensions and back, and the
 * rules those dimensions put on the mobs that spawn there.
 */
class PlanePortalTest {
    /**
     * ResourceKey.create returns interned keys, so the identity comparison against dimension()
     * below works.
     */
    private static final ResourceKey<Level> BROKEN_WORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("genshincraft", "broken_world"));
    private static final ResourceKey<Level> DECAY_LAND = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("genshincraft", "decay_land"));
    /**
     * The frame spans x -2 to 2 and y 1 to 5 at z 5, with the interferer at the middle of its
     * bottom row.
     */
    private static final BlockPos INTERFERER = new BlockPos(0, 1, 5);
    private Server server;

    @BeforeEach
    void start() {
        server = Server.start();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /** The 5x5 frame along X with the interferer in the middle of its bottom row. */
    private static void frame(ServerLevel level) {
        for (int x = -2; x <= 2; x++)
            for (int y = 0; y < 5; y++) {
                // Corners (x of ±2 on the bottom or top row) are mechanism bricks, the rest of the
                // border is bedrock and the 3x3 inside is air. For example, (2, 0) is a brick, (0,
                // 4) is bedrock and (1, 2) is air.
                boolean corner = Math.abs(x) == 2 && (y == 0 || y == 4);
                boolean edge = Math.abs(x) == 2 || y == 0 || y == 4;
                level.setBlockAndUpdate(INTERFERER.offset(x, y, 0), corner ? GenshinBlocks.mechanism_brick.defaultBlockState() : edge ? Blocks.BEDROCK.defaultBlockState() : Blocks.AIR.defaultBlockState());
            }
        // This overwrites the bedrock the loop placed at the bottom middle.
        level.setBlockAndUpdate(INTERFERER, GenshinBlocks.plane_interferer.defaultBlockState());
    }

    private ItemInteractionResult useWorldEye(ServerLevel level) {
        var player = server.player();
        // The stack holds two eyes so that using one up leaves a count of 1 to check.
        var eye = new ItemStack(MiscItems.world_eye, 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, eye);
        return level.getBlockState(INTERFERER).useItemOn(eye, level, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atBottomCenterOf(INTERFERER), Direction.SOUTH, INTERFERER, false));
    }

    @Test
    void worldEyeOpensAPortalThatLeadsThereAndBack() {
        server.call(() -> {
            var player = server.player();
            var level = player.serverLevel();
            frame(level);
            // A successful use takes one eye and opens the menu the client chooses a dimension
            // from.
            assertEquals(ItemInteractionResult.SUCCESS, useWorldEye(level));
            assertEquals(1, player.getMainHandItem().getCount());
            assertInstanceOf(CreatePlanePortalMenu.class, player.containerMenu);
            // The client picks the broken world from the list it was sent.
            var portals = PortalEntry.getValid(server.server());
            int index = -1;
            for (int i = 0; i < portals.size(); i++) if (portals.get(i).dimension() == BROKEN_WORLD) index = i;
            // The packet carries a position in the valid list, not a dimension key, so the broken
            // world's index is looked up first.
            server.receive(Networking.createPacket(new CreatePlanePortalPacket(index)));
            // Handling the packet closes the choice menu, putting the player back on the inventory
            // menu.
            assertSame(player.inventoryMenu, player.containerMenu);
            // Two above the interferer is the centre of the 3x3 opening.
            var inside = INTERFERER.above(2);
            assertTrue(level.getBlockState(inside).is(GenshinBlocks.plane_portal));
            // The portal's block entity must hold the broken world's ServerLevel instance as its
            // target.
            assertSame(server.server().getLevel(BROKEN_WORLD), level.getBlockEntity(inside, PlanePortalEntity.Type).orElseThrow().getTarget());

            // The player walking in arrives in the broken world at a portal built there.
            player.setPos(Vec3.atBottomCenterOf(inside));
            // entityInside is called directly, so the transfer happens within this call and
            // without ticks.
            level.getBlockState(inside).entityInside(level, inside, player);
            var broken = server.server().getLevel(BROKEN_WORLD);
            assertSame(broken, player.level());
            assertTrue(broken.players().contains(player));
            assertFalse(level.players().contains(player));
            // The arrival portal stands at the player's landing spot, and its entity points back
            // to the overworld level.
            var there = player.blockPosition();
            assertTrue(broken.getBlockState(there).is(GenshinBlocks.plane_portal));
            assertSame(level, broken.getBlockEntity(there, PlanePortalEntity.Type).orElseThrow().getTarget());
            // Its first touch there only clears the arrival flag; the next takes it back home.
            broken.getBlockState(there).entityInside(broken, there, player);
            assertSame(broken, player.level());
            broken.getBlockState(there).entityInside(broken, there, player);
            assertSame(level, player.level());
            // The frame already at home is reused.
            assertTrue(level.getBlockState(player.blockPosition()).is(GenshinBlocks.plane_portal));
            // A z of 5 is the plane of the original frame at home.
            assertEquals(5, player.blockPosition().getZ());
            return null;
        });
    }

    @Test
    void portalNeedsTheEyeAndTheWholeFrame() {
        server.call(() -> {
            var player = server.player();
            var level = player.serverLevel();
            frame(level);
            // This replaces the top-right corner brick with bedrock, so the frame keeps its shape
            // but has the wrong block at one corner.
            level.setBlockAndUpdate(INTERFERER.offset(2, 4, 0), Blocks.BEDROCK.defaultBlockState());
            // The incomplete frame answers CONSUME and opens no menu.
            assertEquals(ItemInteractionResult.CONSUME, useWorldEye(level));
            assertNotSame(CreatePlanePortalMenu.class, player.containerMenu.getClass());
            // Rebuilding puts the brick corner back before the eye is used again.
            frame(level);
            useWorldEye(level);
            // Index 0 takes whichever entry comes first, because only the forming of a portal
            // matters here.
            server.receive(Networking.createPacket(new CreatePlanePortalPacket(0)));
            // above(3) is the top row of the opening.
            assertTrue(level.getBlockState(INTERFERER.above(3)).is(GenshinBlocks.plane_portal));
            // Breaking a side of the frame takes the portal down.
            level.setBlockAndUpdate(INTERFERER.offset(-2, 2, 0), Blocks.AIR.defaultBlockState());
            for (int x = -1; x <= 1; x++) for (int y = 1; y <= 3; y++) assertTrue(level.getBlockState(INTERFERER.offset(x, y, 0)).isAir(), x + "," + y);
            return null;
        });
    }

    /**
     * This builds a pyro slime in the given dimension and posts FinalizeSpawnEvent for it without
     * adding it to the level, so the event handlers alone change its attributes.
     */
    private Mob spawned(ResourceKey<Level> dimension) {
        return server.call(() -> {
            var level = server.server().getLevel(dimension);
            var mob = PyroSlime.getEntityType().create(level);
            mob.setPos(0, 64, 0);
            NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(mob, level));
            return mob;
        });
    }

    @Test
    void theDimensionsStrengthenTheirMobs() {
        // The overworld slime is the baseline, and the other two differ from it only in their
        // dimension.
        var home = spawned(Level.OVERWORLD);
        var decay = spawned(DECAY_LAND);
        var broken = spawned(BROKEN_WORLD);
        server.call(() -> {
            double attack = home.getAttributeValue(Attributes.ATTACK_DAMAGE);
            // Decay land multiplies attack by 1.5 and the broken world by 2, so a base of 4 would
            // become 6 and 8.
            assertEquals(attack * 1.5, decay.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
            assertEquals(attack * 2, broken.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
            assertEquals(2, broken.getAttributeValue(GenshinAttributes.REACTION_INTENSITY));
            // Health equals the raised maximum, so the spawn also fills health after increasing
            // it.
            assertEquals(broken.getMaxHealth(), broken.getHealth());
            assertTrue(broken.getMaxHealth() > home.getMaxHealth());
            // Knockback stays the same in decay land but rises by 3 in the broken world.
            assertEquals(home.getAttributeValue(Attributes.ATTACK_KNOCKBACK), decay.getAttributeValue(Attributes.ATTACK_KNOCKBACK));
            assertEquals(home.getAttributeValue(Attributes.ATTACK_KNOCKBACK) + 3, broken.getAttributeValue(Attributes.ATTACK_KNOCKBACK));
            // A second finalize replaces the modifiers rather than stacking them.
            NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(broken, server.server().getLevel(BROKEN_WORLD)));
            // Attack is still exactly twice the base, not four times.
            assertEquals(attack * 2, broken.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
            // Natural monster spawns there skip the usual position rules.
            var there = NeoForge.EVENT_BUS.post(new MobSpawnEvent.PositionCheck(broken, server.server().getLevel(BROKEN_WORLD), MobSpawnType.NATURAL));
            assertEquals(MobSpawnEvent.PositionCheck.Result.SUCCEED, there.getResult());
            var here = NeoForge.EVENT_BUS.post(new MobSpawnEvent.PositionCheck(home, server.server().overworld(), MobSpawnType.NATURAL));
            // The same check in the overworld is left at DEFAULT, so the usual rules apply there.
            assertEquals(MobSpawnEvent.PositionCheck.Result.DEFAULT, here.getResult());
            return null;
        });
    }
}
