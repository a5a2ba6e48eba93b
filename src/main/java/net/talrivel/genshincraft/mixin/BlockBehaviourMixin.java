/*
 * Three hooks into block behaviour. Breaking progress lets a quantum pickaxe mine blocks whose
 * destroy speed is -1, the no-loot-table property setter does nothing, and block removal notifies
 * registered mechanism cores. The removal hook reads the static listener list on
 * MechanismCoreEntity and also prunes it.
 */
package net.talrivel.genshincraft.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.talrivel.genshincraft.block.multi.MechanismCoreEntity;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.item.MiscItems;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBehaviour.class)
public class BlockBehaviourMixin {
	@WrapOperation(method = "getDestroyProgress", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/state/BlockState;getDestroySpeed(Lnet/minecraft/world/level/BlockGetter;Lnet/minecraft/core/BlockPos;)F"))
	private float getDestroyProgress(BlockState instance, BlockGetter level, BlockPos pos, Operation<Float> original,
									 @Local(argsOnly = true) Player player) {
		float f = original.call(instance, level, pos);
		// The game reports -1 for unbreakable blocks. Only then, and only while the held pickaxe
		// lacks the collapse flag, a hardness of 6 is substituted, so the block can be mined like
		// an ordinary hard block.
		if (f == -1) {
			ItemStack stack = player.getMainHandItem();
			if (stack.is(MiscItems.quantum_pickaxe) && !stack.getOrDefault(GenshinComponents.COLLAPSE, false))
				return 6.0F;
		}
		return f;
	}

	@Mixin(BlockBehaviour.Properties.class)
	private static class PropertiesMixin {
		@Inject(method = "noLootTable", at = @At("HEAD"), cancellable = true)
		private void noLootTable(CallbackInfoReturnable<BlockBehaviour.Properties> cir) {
			// Returning this at the head cancels the normal body, so a call to noLootTable leaves
			// the properties unchanged and blocks keep their default loot table.
			cir.setReturnValue((BlockBehaviour.Properties) (Object) this);
		}
	}

	@Mixin(BlockBehaviour.BlockStateBase.class)
	private static class BlockStateBaseMixin {
		@Inject(method = "onRemove", at = @At("HEAD"))
		private void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston, CallbackInfo ci) {
			// Pruning comes first, so block entities already removed from the world are dropped
			// from the list and not told about the part removal. Every remaining listener receives
			// the removed position.
			MechanismCoreEntity.listeners.removeIf(BlockEntity::isRemoved);
			for (MechanismCoreEntity entity : MechanismCoreEntity.listeners)
				entity.onPartRemove(level, pos);
		}
	}
}
