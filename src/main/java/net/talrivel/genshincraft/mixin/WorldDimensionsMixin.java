/*
 * Makes worlds containing this mod's built-in dimensions count as stable: the dimension registry
 * built in bake is created with a stable lifecycle, and checkStability treats those dimension keys
 * as vanilla-like.
 */
package net.talrivel.genshincraft.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.serialization.Lifecycle;

import net.talrivel.genshincraft.dimension.GenshinDimensions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.WorldDimensions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(WorldDimensions.class)
public class WorldDimensionsMixin {
	@ModifyArg(method = "bake", index = 1, at = @At(value = "INVOKE", target = "Lnet/minecraft/core/MappedRegistry;<init>(Lnet/minecraft/resources/ResourceKey;Lcom/mojang/serialization/Lifecycle;)V"))
	private Lifecycle bake(Lifecycle lifecycle) {
		// The lifecycle passed in is ignored, whatever it was.
		return Lifecycle.stable();
	}
	@WrapOperation(method = "checkStability", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/levelgen/WorldDimensions;isVanillaLike(Lnet/minecraft/resources/ResourceKey;Lnet/minecraft/world/level/dimension/LevelStem;)Z"))
	private static boolean checkStability(ResourceKey<LevelStem> key, LevelStem stem, Operation<Boolean> operation) {
		// Short-circuits: keys in GENSHIN_BUILTIN pass without calling the original isVanillaLike,
		// and every other key still goes through it.
		return GenshinDimensions.GENSHIN_BUILTIN.contains(key) || operation.call(key, stem);
	}
}
