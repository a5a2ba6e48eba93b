// Stand-in for Minecraft's net.minecraft.world.item.ProjectileWeaponItem.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class ProjectileWeaponItem extends Item {
    public static final Predicate<ItemStack> ARROW_ONLY = stack -> stack.getItem() instanceof ArrowItem;

    public ProjectileWeaponItem(Properties properties) {
        super(properties);
    }

    public Predicate<ItemStack> getSupportedHeldProjectiles() {
        return getAllSupportedProjectiles();
    }

    public abstract Predicate<ItemStack> getAllSupportedProjectiles();

    public abstract int getDefaultProjectileRange();

    protected abstract void shootProjectile(LivingEntity shooter, Projectile projectile, int index, float velocity, float inaccuracy, float angle, @Nullable LivingEntity target);

    protected void shoot(ServerLevel level, LivingEntity shooter, InteractionHand hand, ItemStack weapon, List<ItemStack> projectiles, float velocity, float inaccuracy, boolean critical, @Nullable LivingEntity target) {
        // A fixed ten-degree fan, so three arrows get -10, 0 and 10 degrees; the game derives
        // spread from enchantments.
        float spread = projectiles.size() > 1 ? 10.0F : 0.0F;
        for (int i = 0; i < projectiles.size(); i++) {
            ItemStack ammo = projectiles.get(i);
            if (ammo.isEmpty()) continue;
            float angle = projectiles.size() == 1 ? 0.0F : -spread + 2.0F * spread * i / (projectiles.size() - 1);
            Projectile projectile = createProjectile(level, shooter, weapon, ammo, critical);
            shootProjectile(shooter, projectile, i, velocity, inaccuracy, angle, target);
            level.addFreshEntity(projectile);
            weapon.hurtAndBreak(1, shooter, LivingEntity.getSlotForHand(hand));
            if (weapon.isEmpty()) break;
        }
    }

    protected Projectile createProjectile(Level level, LivingEntity shooter, ItemStack weapon, ItemStack ammo, boolean critical) {
        ArrowItem arrowItem = ammo.getItem() instanceof ArrowItem item ? item : (ArrowItem) Items.ARROW;
        AbstractArrow arrow = arrowItem.createArrow(level, ammo, shooter, weapon);
        if (critical) arrow.setCritArrow(true);
        return arrow;
    }

    protected static List<ItemStack> draw(ItemStack weapon, ItemStack ammo, LivingEntity shooter) {
        if (ammo.isEmpty()) return List.of();
        // Always one projectile; the game's draw adds multishot copies and infinity handling.
        return List.of(shooter.hasInfiniteMaterials() ? ammo.copyWithCount(1) : ammo.split(1));
    }
}
