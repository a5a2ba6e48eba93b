/*
 * Exposes Projectile's hit handler as a Mixin invoker, so other code can run a projectile's hit
 * logic for any HitResult.
 */
package net.talrivel.genshincraft.mixin.accessor;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Projectile.class)
public interface ProjectileAccessor {
	@Invoker
	void callOnHit(HitResult result);
}
