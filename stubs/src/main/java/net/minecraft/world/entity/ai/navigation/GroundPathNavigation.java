// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.GroundPathNavigation (walking navigation flags).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
    /**
     * These flags are only stored here; in Minecraft they are handed to the node evaluator and
     * shape the paths found.
     */
    private boolean canOpenDoors;
    private boolean canPassDoors = true;
    private boolean canWalkOverFences;

    public GroundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    public void setCanOpenDoors(boolean canOpenDoors) {
        this.canOpenDoors = canOpenDoors;
    }

    public boolean canOpenDoors() {
        return canOpenDoors;
    }

    public void setCanPassDoors(boolean canPassDoors) {
        this.canPassDoors = canPassDoors;
    }

    public boolean canPassDoors() {
        return canPassDoors;
    }

    public void setCanWalkOverFences(boolean canWalkOverFences) {
        this.canWalkOverFences = canWalkOverFences;
    }

    public boolean canWalkOverFences() {
        return canWalkOverFences;
    }
}
