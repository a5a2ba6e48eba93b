// Stand-in for Minecraft's net.minecraft.world.entity.projectile.windcharge.WindCharge (the thrown wind charge).
package net.minecraft.world.entity.projectile.windcharge;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WindCharge extends AbstractWindCharge {
    public WindCharge(EntityType<? extends AbstractWindCharge> type, Level level) {
        super(type, level);
    }

    @Override
    protected void explode(Vec3 pos) {
        // No damage calculator or gust particles, unlike Minecraft.
        level().explode(this, null, null, pos.x, pos.y, pos.z, 1.2F, false, Level.ExplosionInteraction.TRIGGER);
    }
}
