// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ProjectileUtil (ray tests against blocks and entity boxes).
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Vec3 motion = projectile.getDeltaMovement();
        return getHitResult(projectile.position(), projectile, filter, motion, projectile.level());
    }

    public static HitResult getHitResultOnViewVector(Entity entity, Predicate<Entity> filter, double range) {
        Vec3 view = entity.getViewVector(0.0F).scale(range);
        return getHitResult(entity.getEyePosition(), entity, filter, view, entity.level());
    }

    private static HitResult getHitResult(Vec3 start, Entity entity, Predicate<Entity> filter, Vec3 motion, Level level) {
        Vec3 end = start.add(motion);
        HitResult hit = clipBlocks(level, start, end);
        if (hit.getType() != HitResult.Type.MISS) end = hit.getLocation();
        EntityHitResult entityHit = getEntityHitResult(level, entity, start, end, entity.getBoundingBox().expandTowards(motion).inflate(1.0), filter);
        return entityHit != null ? entityHit : hit;
    }

    private static BlockHitResult clipBlocks(Level level, Vec3 start, Vec3 end) {
        Vec3 delta = end.subtract(start);
        double length = delta.length();
        // Samples the path every 0.05 blocks and counts any non-air block as a full cube.
        // Minecraft instead clips against each block's real collision shape, so slabs, fences and
        // other thin shapes stop a projectile here where they would not in the game.
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        BlockPos previous = BlockPos.containing(start.x, start.y, start.z);
        for (int i = 1; i <= steps; i++) {
            Vec3 point = start.add(delta.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            if (!pos.equals(previous)) {
                if (!level.getBlockState(pos).isAir()) {
                    Direction face = Direction.getNearest(previous.getX() - pos.getX(), previous.getY() - pos.getY(), previous.getZ() - pos.getZ());
                    return new BlockHitResult(point, face, pos, false);
                }
                previous = pos;
            }
        }
        return BlockHitResult.miss(end, Direction.getNearest(delta.x, delta.y, delta.z), BlockPos.containing(end.x, end.y, end.z));
    }

    @Nullable
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 start, Vec3 end, AABB area, Predicate<Entity> filter) {
        return getEntityHitResult(level, projectile, start, end, area, filter, Double.MAX_VALUE);
    }

    @Nullable
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 start, Vec3 end, AABB area, Predicate<Entity> filter, double maxDistanceSq) {
        return getEntityHitResult(shooter.level(), shooter, start, end, area, filter, maxDistanceSq);
    }

    @Nullable
    private static EntityHitResult getEntityHitResult(Level level, Entity source, Vec3 start, Vec3 end, AABB area, Predicate<Entity> filter, double maxDistanceSq) {
        double best = maxDistanceSq;
        EntityHitResult result = null;
        for (Entity entity : level.getEntities(source, area, filter)) {
            // Every candidate box grows by 0.3 in both public overloads. Minecraft's shooter
            // overload grows each box by that entity's own pick radius instead.
            Vec3 hit = clip(entity.getBoundingBox().inflate(0.3), start, end);
            if (hit == null) continue;
            double distance = start.distanceToSqr(hit);
            if (distance < best) {
                best = distance;
                result = new EntityHitResult(entity, hit);
            }
        }
        return result;
    }

    @Nullable
    private static Vec3 clip(AABB box, Vec3 start, Vec3 end) {
        double tMin = 0.0;
        double tMax = 1.0;
        double[] s = {start.x, start.y, start.z};
        double[] d = {end.x - start.x, end.y - start.y, end.z - start.z};
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9) {
                if (s[i] < min[i] || s[i] > max[i]) return null;
            } else {
                double t1 = (min[i] - s[i]) / d[i];
                double t2 = (max[i] - s[i]) / d[i];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax) return null;
            }
        }
        return new Vec3(s[0] + d[0] * tMin, s[1] + d[1] * tMin, s[2] + d[2] * tMin);
    }
}
