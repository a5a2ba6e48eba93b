/*
 * The forge frame is built behind CORE and the core block is then placed to test forming. When
 * formed, the core entity links 26 parts, each part entity points back at CORE, and using the core
 * or a brick sends the player an "ok" message. Removing one brick unlinks everything, and neither
 * a core placed away from the frame nor a frame with a filled centre forms. Both tests share one
 * server and the same spot, so frame() rewrites the whole 3x3x3 block each time.
 */
package net.talrivel.genshincraft.block.multi;

import host.Server;

import net.talrivel.genshincraft.block.GenshinBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The elemental forge forms when its core is placed into a whole frame, its bricks then act as
 * the core, and removing any part takes it apart.
 */
class ElementalForgeTest {
    /**
     * The core is the front middle of the bottom layer, and the frame extends towards +z from it.
     */
    private static final BlockPos CORE = new BlockPos(6, 1, 6);
    private static Server server;

    @BeforeAll
    static void start() {
        server = Server.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /** Three layers of 3x3 behind the core (toward +z): diamond blocks beside the core, bricks elsewhere, hollow above; no core yet. */
    private static void frame() {
        var level = server.player().serverLevel();
        for (int y = 0; y < 3; y++)
            for (int x = -1; x <= 1; x++)
                for (int z = 0; z <= 2; z++) {
                    // In the bottom front row there are diamond blocks at x ±1 and air at x 0 for
                    // the core. Above the bottom layer, the centre cell at z 1 is air, and
                    // everything else is brick. For example, (1, 0, 0) is diamond, (0, 1, 1) is
                    // air and (1, 2, 2) is brick.
                    BlockState state = y == 0 && z == 0 ? (x == 0 ? Blocks.AIR : Blocks.DIAMOND_BLOCK).defaultBlockState()
                            : y > 0 && x == 0 && z == 1 ? Blocks.AIR.defaultBlockState() : GenshinBlocks.mechanism_brick.defaultBlockState();
                    level.setBlockAndUpdate(CORE.offset(x, y, z), state);
                }
    }

    private int okMessages() {
        // This counts system messages that read exactly "ok". Messages pile up over the shared
        // server, so callers compare before and after instead of using totals.
        return (int) server.player().connection.getSystemMessages().stream().filter(m -> m.getString().equals("ok")).count();
    }

    private void use(BlockPos pos) {
        var level = server.player().serverLevel();
        // The block is used with an empty hand, hitting its top face.
        level.getBlockState(pos).useWithoutItem(level, server.player(), new BlockHitResult(Vec3.atBottomCenterOf(pos), Direction.UP, pos, false));
    }

    @Test
    void formsAndFallsApart() {
        server.call(() -> {
            var level = server.player().serverLevel();
            frame();
            // Placing the core is what starts the forming check, once the frame is already in
            // place.
            level.setBlockAndUpdate(CORE, GenshinBlocks.elemental_forge_core.defaultBlockState());
            var core = (ElementalForgeCoreEntity) level.getBlockEntity(CORE);
            assertTrue(core.formed);
            // There are 26 parts, one fewer than the 27 cells the frame covers.
            assertEquals(26, core.parts.size());
            // This brick is the far top corner, so the test shows that linking reaches across the
            // whole frame.
            var brick = CORE.offset(1, 2, 2);
            assertEquals(CORE, ((MechanismPartEntity) level.getBlockEntity(brick)).core);
            int before = okMessages();
            use(CORE);
            use(brick);
            // The core and the linked brick each answer with one "ok".
            assertEquals(before + 2, okMessages());
            // Taking one brick out unlinks the rest.
            level.setBlockAndUpdate(CORE.offset(-1, 1, 1), Blocks.AIR.defaultBlockState());
            assertFalse(core.formed);
            assertNull(((MechanismPartEntity) level.getBlockEntity(brick)).core);
            use(brick);
            // The unlinked brick no longer sends an "ok".
            assertEquals(before + 2, okMessages());
            return null;
        });
    }

    @Test
    void anIncompleteFrameDoesNotForm() {
        server.call(() -> {
            var level = server.player().serverLevel();
            // This spot is ten blocks towards -z, outside the frame that frame() builds from CORE.
            var core = CORE.offset(0, 0, -10);
            frame();
            // The same frame moved away, then the core placed where the frame isn't.
            level.setBlockAndUpdate(core, GenshinBlocks.elemental_forge_core.defaultBlockState());
            var entity = (ElementalForgeCoreEntity) level.getBlockEntity(core);
            assertFalse(entity.formed);
            assertTrue(entity.parts.isEmpty());
            // A filled centre breaks the frame too.
            level.setBlockAndUpdate(CORE, Blocks.AIR.defaultBlockState());
            // This fills the centre cell (0, 1, 1), which the frame leaves as air.
            level.setBlockAndUpdate(CORE.offset(0, 1, 1), Blocks.DIAMOND_BLOCK.defaultBlockState());
            level.setBlockAndUpdate(CORE, GenshinBlocks.elemental_forge_core.defaultBlockState());
            assertFalse(((ElementalForgeCoreEntity) level.getBlockEntity(CORE)).formed);
            return null;
        });
    }
}
