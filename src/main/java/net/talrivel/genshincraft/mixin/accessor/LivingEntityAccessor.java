/*
 * Exposes three LivingEntity methods as Mixin invokers. Other code can then drop an entity's death
 * loot and read its death sound and sound volume without subclassing the entity.
 */
package net.talrivel.genshincraft.mixin.accessor;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LivingEntity.class)
public interface LivingEntityAccessor {
	@Invoker
	void callDropAllDeathLoot(ServerLevel level, DamageSource damageSource);

	@Invoker
	SoundEvent callGetDeathSound();

	@Invoker
	float callGetSoundVolume();
}
