// Stand-in for Minecraft's net.minecraft.world.entity.ai.sensing.Sensing (per-tick line-of-sight cache; range check only).
package net.minecraft.world.entity.ai.sensing;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Sensing {
    private final Mob mob;
    private final Map<Integer, Boolean> cache = new HashMap<>();

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public void tick() {
        cache.clear();
    }

    public boolean hasLineOfSight(Entity entity) {
        // Checks only the level and range; Minecraft's check also casts a ray against blocks.
        return cache.computeIfAbsent(entity.getId(), id -> entity.level() == mob.level() && mob.distanceToSqr(entity) < 128.0 * 128.0);
    }
}
