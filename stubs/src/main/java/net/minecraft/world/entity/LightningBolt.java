// Stand-in for Minecraft's net.minecraft.world.entity.LightningBolt (short-lived bolt that strikes nearby entities once).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class LightningBolt extends Entity {
    private int life = 2;
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    /**
     * Empty here; in Minecraft this strips oxidation from copper blocks around the strike.
     */
    public static void clearCopperOnLightningStrike(Level level, BlockPos pos) {
    }

    public void setVisualOnly(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public void tick() {
        super.tick();
        if (life == 2 && !visualOnly && level() instanceof ServerLevel serverLevel) {
            AABB area = new AABB(getX() - 3.0, getY() - 3.0, getZ() - 3.0, getX() + 3.0, getY() + 9.0, getZ() + 3.0);
            for (Entity entity : level().getEntities(this, area, Entity::isAlive)) entity.thunderHit(serverLevel, this);
        }
        if (--life < 0) discard();
    }
}
