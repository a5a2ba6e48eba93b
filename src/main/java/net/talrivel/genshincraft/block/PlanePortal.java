/*
 * A thin portal block that sends entities to the dimension stored in its PlanePortalEntity and
 * removes itself when its frame breaks. The block state stores only a horizontal axis. That axis
 * picks the block's shape and swaps on quarter turns. When a neighbor changes, soundness looks for
 * a mechanism brick below the portal and asks Structures.planePortalActive to confirm the frame.
 * If the check fails, the block turns into air. Teleporting runs only on the server and uses the
 * entity's in-plane-portal flag.
 */
package net.talrivel.genshincraft.block;

import java.util.List;
import java.util.stream.Stream;

import net.talrivel.genshincraft.block.multi.Structures;
import net.talrivel.genshincraft.misc.PortalHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class PlanePortal extends Block implements EntityBlock {
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.HORIZONTAL_AXIS;

    /**
     * Both boxes are full height and 4 pixels thick (6 to 10), lying flat along the portal's axis.
     */
    private static final VoxelShape X_BOX = box(0, 0, 6, 16, 16, 10);
    private static final VoxelShape Z_BOX = box(6, 0, 0, 10, 16, 16);
    /**
     * These are nine spots one to three blocks below and one to three toward negative X. For a
     * portal at (10, 64, 5), the first entry points to (9, 63, 5).
     */
    private static final List<Vec3i> PATTERN_X = List.of(
            new Vec3i(-1, -1, 0),new Vec3i(-2, -1, 0),new Vec3i(-3, -1, 0),
            new Vec3i(-1, -2, 0),new Vec3i(-2, -2, 0),new Vec3i(-3, -2, 0),
            new Vec3i(-1, -3, 0),new Vec3i(-2, -3, 0),new Vec3i(-3, -3, 0)
    );
    private static final List<Vec3i> PATTERN_Z = List.of(
            new Vec3i(0, -1, -1),new Vec3i(0, -1, -2),new Vec3i(0, -1, -3),
            new Vec3i(0, -2, -1),new Vec3i(0, -2, -2),new Vec3i(0, -2, -3),
            new Vec3i(0, -3, -1),new Vec3i(0, -3, -2),new Vec3i(0, -3, -3)
    );

    public PlanePortal() {
        // The negative strength makes the block unbreakable. No collision lets entities enter it
        // so entityInside fires. PushReaction.BLOCK stops pistons from moving it.
        super(Properties.of().noCollission().strength(-2).sound(SoundType.GLASS).lightLevel(s -> 11).pushReaction(PushReaction.BLOCK));
        registerDefaultState(stateDefinition.any().setValue(AXIS, Direction.Axis.X));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AXIS);
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        switch (rotation) {
            case CLOCKWISE_90, COUNTERCLOCKWISE_90 -> {
                return switch (state.getValue(AXIS)) {
                    case Z -> state.setValue(AXIS, Direction.Axis.X);
                    case X -> state.setValue(AXIS, Direction.Axis.Z);
                    default -> state;
                };
            }
            default -> {
                return state;
            }
        }
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return state.getValue(AXIS) == Direction.Axis.Z ? Z_BOX : X_BOX;
    }

    // Looks for a mechanism brick below the portal and checks that the active portal structure is still intact
    private static boolean soundness(LevelAccessor level, BlockPos pos, Direction.Axis axis) {
        var offsets = axis == Direction.Axis.X ? PATTERN_X : PATTERN_Z;
        // Both patterns are searched, PATTERN_X first, so up to 18 spots are checked. The first
        // mechanism brick found becomes the controller for the structure check.
        var all = Stream.of(PATTERN_X, PATTERN_Z).flatMap(e -> e.stream()).toList();
        boolean flag = false;
        var controller = pos;
        for (var offset : all) {
            var p = pos.offset(offset);
            if (level.getBlockState(p).is(GenshinBlocks.mechanism_brick)) {
                controller = p;
                flag = true;
                break;
            }
        }
        if (!flag) return false;
        return Structures.planePortalActive.check(level, List.of(controller));
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        var axis = direction.getAxis();
        // Changes in front of or behind the portal are ignored, and so is a neighboring portal
        // block. When one block becomes air, it counts as a non-portal neighbor for the next
        // block, which then runs soundness itself.
        if ((state.getValue(AXIS) == axis || !axis.isHorizontal()) && !neighborState.is(this) && !soundness(level, pos, axis)) {
            return Blocks.AIR.defaultBlockState();
        }
        return state;
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (level.isClientSide()) return;
        // An entity that just came through a plane portal carries the flag. Clearing it and
        // returning skips this one contact.
        if (entity.isInPlanePortal()) {
            entity.setInPlanePortal(false);
            return;
        }
        entity.setInPlanePortal(false);
        // The target is null when there is no block entity or no matching loaded level, and the
        // portal then does nothing.
        var to = level.getBlockEntity(pos, PlanePortalEntity.Type)
                .map(PlanePortalEntity::getTarget)
                .orElse(null);
        if (to == null) return;
        var serverLevel = (ServerLevel) level;
        // Only X and Z are scaled. Going from the overworld to the nether (scale 0.125) maps x =
        // 800 to 100, y stays the same, and the border clamp keeps the point inside the target
        // level.
        double scale = DimensionType.getTeleportationScale(level.dimensionType(), to.dimensionType());
        var m = to.getWorldBorder().clampToBounds(pos.getX() * scale, pos.getY(), pos.getZ() * scale);
        // An existing portal near that point is reused. Otherwise a new one is built with its axis
        // turned clockwise from the entity's facing, so an entity facing north gets an X-axis
        // portal.
        var portal = PortalHelper.findPortal(to, m, serverLevel).orElseGet(() -> PortalHelper.createPortal(to, m, entity.getDirection().getClockWise().getAxis(), serverLevel));
        var transition = new DimensionTransition(to, portal.getBottomCenter(), entity.getDeltaMovement(), entity.getYRot(), entity.getXRot(), false, DimensionTransition.PLAY_PORTAL_SOUND.then(DimensionTransition.PLACE_PORTAL_TICKET));
        var changed = entity.changeDimension(transition);
        // changeDimension returns the entity in its new level, or null. The flag is set on that
        // entity so the arrival portal skips its first contact.
        if (changed != null) changed.setInPlanePortal(true);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos blockPos, BlockState blockState) {
        return new PlanePortalEntity(blockPos, blockState);
    }
}
