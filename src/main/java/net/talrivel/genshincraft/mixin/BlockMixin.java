/*
 * Replaces how a broken block's drops are spawned when a quantum tool mines it on the server. A
 * quantum pickaxe with the collapse flag set smelts each drop through the first matching cooking
 * recipe, with smoke, flame, sound and experience. A quantum shovel without the flag, when it is
 * correct for the block, yields at most one random material instead. In every other case, and on
 * the client, the original forEach over the drop list runs unchanged.
 */
package net.talrivel.genshincraft.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import java.util.List;
import java.util.function.Consumer;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.item.MiscItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(Block.class)
public abstract class BlockMixin extends BlockBehaviour {
	public BlockMixin(Properties properties) {
		super(properties);
	}

	@WrapOperation(method = "dropResources(Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/entity/BlockEntity;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/item/ItemStack;)V", at = @At(value = "INVOKE", target = "Ljava/util/List;forEach(Ljava/util/function/Consumer;)V"))
	private static void popResource(List<ItemStack> list, Consumer<ItemStack> popResource, Operation<Void> forEach,
									BlockState state,
									@Local(argsOnly = true) Level level,
									@Local(argsOnly = true) BlockPos pos,
									@Local(argsOnly = true) ItemStack stack) {
		if (level instanceof ServerLevel serverLevel) {
			if (stack.is(MiscItems.quantum_pickaxe) && stack.getOrDefault(GenshinComponents.COLLAPSE, false)) {
				// The cooking recipes are collected again on each break. Smelting, blasting,
				// smoking and campfire recipes all extend AbstractCookingRecipe, so any of them
				// may be picked.
				List<RecipeHolder<?>> list_ = level.getRecipeManager().getRecipes().stream()
						.filter(holder -> holder.value() instanceof AbstractCookingRecipe)
						.toList();
				loop:
				for (ItemStack stack_ : list) {
					// Recipes are tried in list order and the first match wins. A drop that no
					// recipe accepts falls through and is spawned as it is.
					for (RecipeHolder<?> r : list_) {
						SingleRecipeInput input = new SingleRecipeInput(stack_);
						@SuppressWarnings("unchecked") AbstractCookingRecipe recipe = (AbstractCookingRecipe) r.value();
						if (recipe.matches(input, level)) {
							ItemStack stack1 = recipe.assemble(input, level.registryAccess());
							// The result keeps the drop's stack size, so three raw iron give three
							// iron ingots whatever the recipe's output count.
							stack1.setCount(stack_.getCount());
							if (!stack1.isEmpty())
								popResource.accept(stack1);
							Vec3 vec3 = new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
							serverLevel.sendParticles(ParticleTypes.LARGE_SMOKE,
									vec3.x, vec3.y, vec3.z, 8, 0.2, 0, 0.2, 0);
							serverLevel.sendParticles(ParticleTypes.FLAME,
									vec3.x, vec3.y, vec3.z, 8, 0.2, 0, 0.2, 0);
							serverLevel.playSound(null,
									vec3.x, vec3.y, vec3.z, SoundEvents.GENERIC_BURN, SoundSource.PLAYERS, 0.1f, 1.0f);
							float xp = recipe.getExperience() * stack1.getCount();
							int i = Mth.floor(xp);
							float frac = Mth.frac(xp);
							// Fractional experience is rounded up with matching probability. For
							// example, 0.7 experience times 3 items is 2.1, which awards 2 points
							// plus one more with a 10 percent chance.
							if (frac != 0 && Math.random() < frac) i++;
							ExperienceOrb.award(serverLevel, vec3, i);
							continue loop;
						}
					}
					popResource.accept(stack_);
				}
				// The original forEach is skipped because every drop has already been spawned
				// above.
				return;
			}

			if (stack.is(MiscItems.quantum_shovel) &&
					!stack.getOrDefault(GenshinComponents.COLLAPSE, false) &&
					stack.isCorrectToolForDrops(state)) {
				// Each tier draws a fresh number only when all earlier tiers missed. Netherite is
				// 1 in 1000. Diamond and emerald are each 6 in 100 (values 0 to 5), gold is 11,
				// iron 21, redstone and lapis each 41, and coal 81, all out of 100.
				if (level.random.nextInt(1000) == 125) {
					popResource.accept(new ItemStack(Items.NETHERITE_INGOT));
				} else if (level.random.nextInt(100) <= 5) {
					popResource.accept(new ItemStack(Items.DIAMOND));
				} else if (level.random.nextInt(100) <= 5) {
					popResource.accept(new ItemStack(Items.EMERALD));
				} else if (level.random.nextInt(100) <= 10) {
					popResource.accept(new ItemStack(Items.GOLD_INGOT));
				} else if (level.random.nextInt(100) <= 20) {
					popResource.accept(new ItemStack(Items.IRON_INGOT));
				} else if (level.random.nextInt(100) <= 40) {
					popResource.accept(new ItemStack(Items.REDSTONE));
				} else if (level.random.nextInt(100) <= 40) {
					popResource.accept(new ItemStack(Items.LAPIS_LAZULI));
				} else if (level.random.nextInt(100) <= 80) {
					popResource.accept(new ItemStack(Items.COAL));
				}
				// The block's own drops are discarded whether or not a material was rolled.
				return;
			}
		}
		forEach.call(list, popResource);
	}
}
