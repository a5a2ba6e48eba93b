/*
 * Compiles a 3D grid of block predicates, indexed layer, row, cell, into one or more oriented
 * patterns. Each pattern walks the grid from a start position, tests every cell and collects the
 * tested positions. The built Structure tries every start, and for each start every pattern in the
 * order added; the first full match passes its positions, tagged with that pattern's index, to the
 * post-processor and returns true.
 */
package net.talrivel.genshincraft.block.multi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiPredicate;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StructureBuilder {
    public static final BlockPredicate ANY = (l, p) -> true;
    public static final BlockPredicate AIR = (l, p) -> l.getBlockState(p).isAir();

    /**
     * The index in this list is the number passed to post-processors as i.
     */
    private final List<Pattern> patterns = new ArrayList<>();
    private final List<List<List<BlockPredicate>>> source;

    private StructureBuilder(List<List<List<BlockPredicate>>> source) {
        this.source = source;
    }

    /**
     * Layers step along Y by offset.y, rows along Z by offset.z and cells along X by offset.x;
     * e.g. with offset (1, 1, -1) from (0, 0, 0), cell [0][1][2] is tested at (2, 0, -1).
     */
    private static Pattern createNorthSouth(List<List<List<BlockPredicate>>> source, Vec3i offset) {
        return (l, s, r) -> {
            var p = s;
            for (var i : source) {
                var pp = p;
                for (var j : i) {
                    var ppp = pp;
                    for (var k : j) {
                        // The first failing cell aborts the pattern; positions already collected
                        // are discarded by build.
                        if (!k.test(l, ppp)) return false;
                        r.add(ppp);
                        ppp = ppp.relative(Direction.Axis.X, offset.getX());
                    }
                    pp = pp.relative(Direction.Axis.Z, offset.getZ());
                }
                p = p.relative(Direction.Axis.Y, offset.getY());
            }
            return true;
        };
    }

    /**
     * Rows step along X and cells along Z; e.g. with offset (-1, 1, 1), cell [0][1][2] sits at
     * (-1, 0, 2).
     */
    private static Pattern createEastWest(List<List<List<BlockPredicate>>> source, Vec3i offset) {
        return (l, s, r) -> {
            var p = s;
            for (var i : source) {
                var pp = p;
                for (var j : i) {
                    var ppp = pp;
                    for (var k : j) {
                        if (!k.test(l, ppp)) return false;
                        r.add(ppp);
                        ppp = ppp.relative(Direction.Axis.Z, offset.getZ());
                    }
                    pp = pp.relative(Direction.Axis.X, offset.getX());
                }
                p = p.relative(Direction.Axis.Y, offset.getY());
            }
            return true;
        };
    }

    private static Pattern createTransform(List<List<List<BlockPredicate>>> source, PosTransform transformer) {
        return (l, s, r) -> {
            var m = new BlockPos.MutableBlockPos();
            for (int i = 0; i < source.size(); i++) {
                var ss = source.get(i);
                for (int j = 0; j < ss.size(); j++) {
                    var sss = ss.get(j);
                    for (int k = 0; k < sss.size(); k++) {
                        // Cell [i][j][k] becomes the local point (k, i, j) before the transform;
                        // e.g. rotateY(1) maps (2, 0, 1) to (1, 0, -2), which is then added to the
                        // start.
                        var p = transformer.apply(new BlockPos(k, i, j));
                        m.set(s.getX() + p.getX(), s.getY() + p.getY(), s.getZ() + p.getZ());
                        var ssss = sss.get(k);
                        if (!ssss.test(l, m)) return false;
                        // The mutable position changes on every cell, so an immutable copy is
                        // stored.
                        r.add(m.immutable());
                    }
                }
            }
            return true;
        };
    }

    public static PosTransform rotate(Direction.Axis axis, int k) {
        // Java's remainder keeps the sign, so a negative k gives a count of zero or below and no
        // turn is applied.
        int turns = k % 4;
        return p -> {
            var x = p.getX();
            var y = p.getY();
            var z = p.getZ();
            for (int i = 0; i < turns; i++) {
                switch (axis) {
                    case X -> {
                        // Each X turn sends (y, z) to (z, -y).
                        var t = z;
                        z = -y;
                        y = t;
                    }
                    case Y -> {
                        // Each Y turn sends (x, z) to (z, -x).
                        var t = z;
                        z = -x;
                        x = t;
                    }
                    case Z -> {
                        // Each Z turn sends (x, y) to (-y, x), e.g. (1, 0, 0) to (0, 1, 0).
                        var t = -y;
                        y = x;
                        x = t;
                    }
                }
            }
            return new BlockPos(x, y, z);
        };
    }

    public static PosTransform rotateY(int k) {
        return rotate(Direction.Axis.Y, k);
    }

    public static PosTransform rotateX(int k) {
        return rotate(Direction.Axis.X, k);
    }

    public static PosTransform rotateZ(int k) {
        return rotate(Direction.Axis.Z, k);
    }

    /**
     * Negates only the coordinate on the given axis.
     */
    public static PosTransform mirror(Direction.Axis axis) {
        return p -> {
            var x = p.getX();
            var y = p.getY();
            var z = p.getZ();
            return switch (axis) {
                case X -> new BlockPos(-x, y, z);
                case Y -> new BlockPos(x, -y, z);
                case Z -> new BlockPos(x, y, -z);
            };
        };
    }

    public static PosTransform mirrorX() {
        return mirror(Direction.Axis.X);
    }

    public static PosTransform mirrorY() {
        return mirror(Direction.Axis.Y);
    }

    public static PosTransform mirrorZ() {
        return mirror(Direction.Axis.Z);
    }

    public static StructureBuilder of(List<List<List<BlockPredicate>>> source) {
        return new StructureBuilder(source);
    }

    public StructureBuilder north(int x, int z) {
        // The vertical step is always 1; x and z set the step size and direction per cell and per
        // row.
        patterns.add(createNorthSouth(source, new Vec3i(x, 1, z)));
        return this;
    }

    public StructureBuilder east(int x, int z) {
        patterns.add(createEastWest(source, new Vec3i(x, 1, z)));
        return this;
    }

    public StructureBuilder transform(PosTransform transformer) {
        patterns.add(createTransform(source, transformer));
        return this;
    }

    public Structure build() {
        // Empty starts or no patterns give false; i counts the pattern currently being tried.
        return (level, starts, processer) -> {
            for (var center : starts) {
                int i = 0;
                for (var pattern : patterns) {
                    // A fresh list per attempt keeps positions from a failed partial match away
                    // from the processor.
                    var rs = new ArrayList<BlockPos>();
                    if (pattern.test(level, center, rs)) {
                        for (var pos : rs) processer.process(i, pos);
                        return true;
                    }
                    i++;
                }
            }

            return false;
        };
    }

    public static BlockPredicate block(Block block) {
        // Matches any state of the block.
        return (l, p) -> l.getBlockState(p).is(block);
    }

    public static BlockPredicate state(BlockState state) {
        // BlockState instances are shared per property combination, so == requires the exact same
        // state.
        return (l, p) -> l.getBlockState(p) == state;
    }

    public static BlockPredicate state(Block block) {
        // Requires the block's default state, not just the block.
        return state(block.defaultBlockState());
    }

    public static List<BlockPredicate> blocks(Block... blocks) {
        return Arrays.stream(blocks).map(StructureBuilder::block).toList();
    }

    public static List<BlockPredicate> states(BlockState... states) {
        return Arrays.stream(states).map(StructureBuilder::state).toList();
    }

    public static List<BlockPredicate> states(Block... states) {
        return Arrays.stream(states).map(StructureBuilder::state).toList();
    }

    public static List<BlockPredicate> auto(Object... objects) {
        // A Block matches only its default state, a BlockState matches exactly, and a predicate is
        // kept as is; any other type throws, and a null element throws NullPointerException.
        return Arrays.stream(objects).map(o -> switch (o) {
            case Block block -> state(block);
            case BlockState state -> state(state);
            case BlockPredicate predicate -> predicate;
            default -> throw new IllegalStateException("Unexpected type: " + o.getClass().getTypeName());
        }).toList();
    }

    private interface Pattern {
        /**
         * Appends every tested position to out; the result is true only when every cell matched.
         */
        boolean test(LevelAccessor accessor, BlockPos pos, List<BlockPos> out);
    }

    public interface BlockPredicate extends BiPredicate<LevelAccessor, BlockPos> {
        default BlockPredicate or(BlockPredicate o) {
            // The second predicate runs only when the first fails.
            return (l, p) -> test(l, p) || o.test(l, p);
        }
    }

    public interface PosTransform extends Function<BlockPos, BlockPos> {
        default PosTransform then(PosTransform o) {
            // This transform runs first, then o; e.g. rotateY(1).then(mirrorX()) maps (2, 0, 1) to
            // (1, 0, -2), then to (-1, 0, -2).
            return p -> o.apply(apply(p));
        }
    }
}
