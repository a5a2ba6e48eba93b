// Stand-in for Minecraft's net.minecraft.world.item.ProjectileItem.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * Lacks the game's default dispense methods.
 */
public interface ProjectileItem {
    Projectile asProjectile(Level level, Position position, ItemStack stack, Direction direction);
}
