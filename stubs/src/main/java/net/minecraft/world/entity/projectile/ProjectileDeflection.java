// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ProjectileDeflection (how a projectile bounces off what it hit).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

@FunctionalInterface
public interface ProjectileDeflection {
    ProjectileDeflection NONE = (projectile, entity, random) -> {
    };
    ProjectileDeflection REVERSE = (projectile, entity, random) -> {
        projectile.setDeltaMovement(projectile.getDeltaMovement().scale(-0.5));
        // Turns by a fixed 180 degrees and ignores random, unlike Minecraft, which turns by a
        // random amount between 170 and 190.
        projectile.setYRot(projectile.getYRot() + 180.0F);
        projectile.yRotO += 180.0F;
        projectile.hasImpulse = true;
    };

    void deflect(Projectile projectile, @Nullable Entity entity, net.minecraft.util.RandomSource random);
}
