// Stand-in for Minecraft's net.minecraft.world.entity.ai.village.poi.PoiManager (points of interest of a level, kept in a map).
package net.minecraft.world.entity.ai.village.poi;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.LevelReader;

public class PoiManager {
    /**
     * One flat map for the whole level; Minecraft keeps records in per-section storage that is
     * saved with the world.
     */
    private final Map<BlockPos, PoiRecord> records = new HashMap<>();

    public void add(BlockPos pos, Holder<PoiType> type) {
        records.put(pos.immutable(), new PoiRecord(pos, type));
    }

    public void remove(BlockPos pos) {
        records.remove(pos);
    }

    public Optional<Holder<PoiType>> getType(BlockPos pos) {
        return Optional.ofNullable(records.get(pos)).map(PoiRecord::getPoiType);
    }

    public boolean existsAtPosition(Predicate<Holder<PoiType>> type, BlockPos pos) {
        PoiRecord record = records.get(pos);
        return record != null && type.test(record.getPoiType());
    }

    public Stream<PoiRecord> getInSquare(Predicate<Holder<PoiType>> type, BlockPos pos, int distance, Occupancy occupancy) {
        return records.values().stream()
                .filter(r -> Math.abs(r.getPos().getX() - pos.getX()) <= distance && Math.abs(r.getPos().getZ() - pos.getZ()) <= distance)
                .filter(r -> type.test(r.getPoiType()) && occupancy.getTest().test(r));
    }

    public Stream<PoiRecord> getInRange(Predicate<Holder<PoiType>> type, BlockPos pos, int distance, Occupancy occupancy) {
        return getInSquare(type, pos, distance, occupancy).filter(r -> r.getPos().distSqr(pos) <= (double) distance * distance);
    }

    public void ensureLoadedAndValid(LevelReader level, BlockPos pos, int distance) {
        records.values().removeIf(r -> Math.abs(r.getPos().getX() - pos.getX()) <= distance && Math.abs(r.getPos().getZ() - pos.getZ()) <= distance
                && !r.getPoiType().value().is(level.getBlockState(r.getPos())));
    }

    public enum Occupancy {
        HAS_SPACE(PoiRecord::hasSpace),
        IS_OCCUPIED(PoiRecord::isOccupied),
        ANY(r -> true);

        private final Predicate<? super PoiRecord> test;

        Occupancy(Predicate<? super PoiRecord> test) {
            this.test = test;
        }

        public Predicate<? super PoiRecord> getTest() {
            return test;
        }
    }
}
