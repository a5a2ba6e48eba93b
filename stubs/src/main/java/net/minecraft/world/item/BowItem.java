// Stand-in for Minecraft's net.minecraft.world.item.BowItem.
package net.minecraft.world.item;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike Minecraft, there is no use, releaseUsing or getUseDuration override, so using the bow
 * never draws or fires it.
 */
public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties properties) {
        super(properties);
    }

    public static float getPowerForTime(int charge) {
        float t = charge / 20.0F;
        t = (t * t + t * 2.0F) / 3.0F;
        return Math.min(t, 1.0F);
    }

    @Override
    public Predicate<ItemStack> getAllSupportedProjectiles() {
        return ARROW_ONLY;
    }

    @Override
    public int getDefaultProjectileRange() {
        return 15;
    }

    @Override
    protected void shootProjectile(LivingEntity shooter, Projectile projectile, int index, float velocity, float inaccuracy, float angle, @Nullable LivingEntity target) {
        projectile.shootFromRotation(shooter, shooter.getXRot(), shooter.getYRot() + angle, 0.0F, velocity, inaccuracy);
    }
}
