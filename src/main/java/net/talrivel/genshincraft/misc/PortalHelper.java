/*
 * Finds or builds the portal that links one server level to another. findPortal searches points of
 * interest near a position for a portal block entity whose target is the other level. createPortal
 * scans a spiral of columns for room, writes the 5x5 frame from PLACES, and fills its 3x3 inside
 * with portal blocks that carry a PortalEntry from getOrDirect. It then returns a spot inside the
 * frame.
 */
package net.talrivel.genshincraft.misc;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.talrivel.genshincraft.block.GenshinBlocks;
import net.talrivel.genshincraft.block.PlanePortal;
import net.talrivel.genshincraft.block.PlanePortalEntity;
import net.talrivel.genshincraft.data.PortalEntry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiRecord;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class PortalHelper {
    private static final List<BlockState> PLACES;
    /**
     * Id of the point-of-interest type that findPortal filters on.
     */
    private static final ResourceLocation poi = ResourceLocation.fromNamespaceAndPath("genshincraft", "plane_portal");

    static {
        var mechanismBrickState = GenshinBlocks.mechanism_brick.defaultBlockState();
        var bedrockState = Blocks.BEDROCK.defaultBlockState();
        var airState = Blocks.AIR.defaultBlockState();
        // 5x5 frame, row by row from the bottom
        PLACES = List.of(
                mechanismBrickState, bedrockState, bedrockState, bedrockState, mechanismBrickState,
                bedrockState, airState, airState, airState, bedrockState,
                bedrockState, airState, airState, airState, bedrockState,
                bedrockState, airState, airState, airState, bedrockState,
                mechanismBrickState, bedrockState, bedrockState, bedrockState, mechanismBrickState
                );
    }

    /**
     * True only when pos holds a plane portal block entity whose target is this exact level
     * object.
     */
    private static boolean check(ServerLevel origin, BlockPos pos, ServerLevel level) {
        return origin.getBlockEntity(pos, PlanePortalEntity.Type).map(it -> it.getTarget() == level).orElse(false);
    }

    public static Optional<BlockPos> findPortal(ServerLevel origin, BlockPos pos, ServerLevel level) {
        // The search half-width grows with the target's coordinate scale: scale 1 gives 16, scale
        // 8 gives 128, and any scale of 16 or more is capped at 256.
        int distance = Mth.clamp((int)(level.dimensionType().coordinateScale() * 16), 16, 256);
        var manager = origin.getPoiManager();
        // Loads the POI data around pos first, so portals in sections not yet loaded are still
        // found.
        manager.ensureLoadedAndValid(origin, pos, distance);
        return manager.getInSquare(h -> h.is(poi), pos, distance, PoiManager.Occupancy.ANY)
                .map(PoiRecord::getPos)
                .filter(p -> check(origin, p, level))
                .min(Comparator.comparingDouble((BlockPos p) ->
                        p.distSqr(pos)).thenComparingInt(Vec3i::getY));
    }

    public static BlockPos createPortal(ServerLevel origin, BlockPos pos, Direction.Axis axis, ServerLevel level) {
        // Highest usable Y, below both the build limit and the logical height; e.g. min -64,
        // logical 384 and max 320 give 319.
        int y = Math.min(origin.getMaxBuildHeight(), origin.getMinBuildHeight() + origin.getLogicalHeight()) - 1;
        var direction = Direction.get(Direction.AxisDirection.POSITIVE, axis);
        double minDistance = Double.POSITIVE_INFINITY;
        BlockPos place = null;
        // Covers columns within 16 blocks. Each column is scanned top-down from its
        // motion-blocking surface, and every run of replaceable, fluid-free blocks is tried.
        for (var column : BlockPos.spiralAround(pos, 16, Direction.EAST, Direction.SOUTH)) {
            for (int k = Math.min(y, origin.getHeight(Heightmap.Types.MOTION_BLOCKING, column.getX(), column.getZ())); k >= origin.getMinBuildHeight(); --k) {
                column.setY(k);
                if (canReplaced(origin.getBlockState(column))) {
                    int init = k;
                    // Walks down to the bottom of this run of replaceable blocks. column ends on
                    // the floor block below it, or stays at k at the world bottom.
                    while (k > origin.getMinBuildHeight() && canReplaced(origin.getBlockState(column.move(Direction.DOWN)))) {
                        --k;
                    }
                    // n is 1 when the floor is the world bottom or holds fluid. That lifts the
                    // frame base onto the first open block instead of the floor.
                    int n = k == origin.getMinBuildHeight() || !origin.getFluidState(column).isEmpty() ? 1 : 0;
                    if (k + 4 + n <= y) {
                        // d is the run height above the floor offset. With init 70, k 64 and n 0
                        // it is 6, so the spot is tried; init 66 gives 2 and is skipped. A
                        // one-block run gives 0 and is still tried, leaving canPlace to decide.
                        int d = init - k - n;
                        if (d <= 0 || d >= 4) {
                            column.setY(k - 1 + n);
                            // Shifted one step against direction, so the scanned column becomes
                            // the frame's first inner column.
                            BlockPos candidate = column.relative(direction.getOpposite()).immutable();
                            if (canPlace(origin, candidate, direction)) {
                                double distance = pos.distSqr(candidate);
                                if (minDistance > distance) {
                                    minDistance = distance;
                                    place = candidate;
                                }
                            }
                        }
                    }
                }
            }
        }
        // With no spot found, the frame goes one step behind pos, with its base clamped so all
        // five rows fit under the build limit.
        if (place == null) {
            place = pos.relative(direction.getOpposite());
            place = place.atY(Mth.clamp(place.getY(), origin.getMinBuildHeight(), origin.getMaxBuildHeight() - 5));
        }
        var cursor = place.mutable();
        // i walks PLACES; j = i/5 is the row and i%5 the column along direction, e.g. i=7 is row
        // 1, column 2.
        for (int i = 0, j = 0; i < PLACES.size(); j = (++i) / 5) {
            var state = PLACES.get(i);
            int sj = i % 5;
            cursor.setWithOffset(place, direction.getStepX() * sj, j, direction.getStepZ() * sj);
            origin.setBlockAndUpdate(cursor, state);
        }
        var defState = GenshinBlocks.plane_portal.defaultBlockState().setValue(PlanePortal.AXIS, axis);
        var entry = getOrDirect(level);
        for (int i = 1; i < 4; i++) {
            for (int j = 1; j < 4; j++) {
                cursor.setWithOffset(place, direction.getStepX() * i, j, direction.getStepZ() * i);
                // Only clients are told of the change, and UPDATE_KNOWN_SHAPE skips neighbour
                // shape updates. orElseThrow requires plane_portal to carry a PlanePortalEntity.
                origin.setBlock(cursor, defState, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
                origin.getBlockEntity(cursor, PlanePortalEntity.Type).orElseThrow().setData(entry);
            }
        }
        // Middle column of the lowest inside row.
        return place.offset(direction.getStepX() * 2, 1, direction.getStepZ() * 2);
    }

    /**
     * The bottom row must be solid or air; the four rows above must be replaceable and fluid-free.
     */
    private static boolean canPlace(ServerLevel level, BlockPos pos, Direction direction) {
        var cursor = pos.mutable();
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                cursor.setWithOffset(pos, direction.getStepX() * i, j, direction.getStepZ() * i);
                if (j == 0) {
                    var state = level.getBlockState(cursor);
                    if (!state.isSolid() && !state.isAir()) return false;
                    continue;
                }
                if (!canReplaced(level.getBlockState(cursor))) return false;
            }
        }
        return true;
    }

    private static boolean canReplaced(BlockState state) {
        return state.canBeReplaced() && state.getFluidState().isEmpty();
    }

    /**
     * Without a stored entry, a new one is built for the level's dimension. The random source is
     * seeded from the dimension id's hash, so that dimension always gets the same colour.
     */
    private static PortalEntry getOrDirect(ServerLevel level) {
        var entry = PortalEntry.find(level);
        if (entry != null) return entry;
        var random = RandomSource.create(level.dimension().location().hashCode());
        var color = FastColor.ARGB32.color(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        return new PortalEntry(level.dimension(), null, color, -1, null, null, -1);
    }
}
