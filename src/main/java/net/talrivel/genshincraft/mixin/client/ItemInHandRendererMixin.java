/*
 * Changes held-item rendering for the electro musket and the imaginary energy pulse emitter. The
 * two matches wrappers make tick treat any two stacks of these items as equal, so a change in
 * their data counts as no change of held item. renderItem raises the musket in the third-person
 * right hand while the local player holds use. renderArmWithItem replaces the first main-hand arm
 * draw with a musket aim slide, driven by the player's musket animation tick.
 */
package net.talrivel.genshincraft.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.talrivel.genshincraft.item.MiscItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererMixin {
	@Shadow @Final private Minecraft minecraft;

	/**
	 * Wraps the first matches call in tick. The musket or the emitter in both stacks counts as a
	 * match before vanilla comparison.
	 */
	@WrapOperation(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;matches(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;)Z", ordinal = 0))
	private boolean matchesMain(ItemStack stack, ItemStack other, Operation<Boolean> original) {
		return stack.is(MiscItems.electro_musket) && other.is(MiscItems.electro_musket) ||
				stack.is(MiscItems.imaginary_energy_pulse_emitter) && other.is(MiscItems.imaginary_energy_pulse_emitter) ||
				original.call(stack, other);
	}

	/**
	 * Wraps the second matches call; here only the emitter gets the equal-by-item rule.
	 */
	@WrapOperation(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;matches(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;)Z", ordinal = 1))
	private boolean matchesOff(ItemStack stack, ItemStack other, Operation<Boolean> original) {
		return stack.is(MiscItems.imaginary_energy_pulse_emitter) && other.is(MiscItems.imaginary_energy_pulse_emitter) ||
				original.call(stack, other);
	}

	@Inject(method = "renderItem", at = @At("HEAD"))
	private void renderItem(LivingEntity entity, ItemStack itemStack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource multiBufferSource, int i, CallbackInfo ci) {
		// Applies only to the right-hand third-person view of the local player holding the musket
		// while use is down.
		if (displayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND && itemStack.is(MiscItems.electro_musket)) {
			if (entity == minecraft.player && minecraft.options.keyUse.isDown()) {
				poseStack.translate(-0.1, -0.1, 0.2);
				poseStack.mulPose(Axis.XP.rotationDegrees(-72));
			}
		}
	}

	/**
	 * Wraps the first renderArmWithItem call in renderHandsWithItems.
	 */
	@WrapOperation(method = "renderHandsWithItems", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/ItemInHandRenderer;renderArmWithItem(Lnet/minecraft/client/player/AbstractClientPlayer;FFLnet/minecraft/world/InteractionHand;FLnet/minecraft/world/item/ItemStack;FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V", ordinal = 0))
	private void renderArmWithItem(ItemInHandRenderer instance, AbstractClientPlayer player, float partialTicks, float pitch, InteractionHand hand, float swingProgress, ItemStack stack, float equippedProgress, PoseStack poseStack, MultiBufferSource multiBufferSource, int i, Operation<Void> original) {
		if (stack.is(MiscItems.electro_musket)) {
			LocalPlayer localPlayer = (LocalPlayer)(Object)player;
			// The tick is read before setMusketAnimation, so this frame uses the value from before
			// the current key state is recorded.
			int tick = localPlayer.getMusketAnimationTick();
			boolean using = minecraft.options.keyUse.isDown();
			localPlayer.setMusketAnimation(using);
			if (using || tick != 0) {
				// Progress counts up over 5 ticks while aiming and back down after release. For
				// example, aiming at tick 2 with partial 0.5 gives 0.5, so x = −0.2625 and y =
				// 0.16; released at tick 5 with partial 0.5 gives 0.9.
				float f = (using ? partialTicks + tick : tick - partialTicks) / 5;
				f = Mth.clamp(f, 0, 1);
				double x = Mth.lerp(f, 0, -0.525);
				double y = Mth.lerp(f, 0, 0.32);
				poseStack.pushPose();
				// This path applies only the equip transform and the slide. Pitch and swing
				// progress are unused, and only the item is drawn, not the arm.
				applyItemArmTransform(poseStack, player.getMainArm(), equippedProgress);
				poseStack.translate(x, y, 0);
				// Always drawn as the first-person right hand with leftHand false, whichever arm
				// is the main one.
				renderItem(player, stack, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, false, poseStack, multiBufferSource, i);
				poseStack.popPose();
				return;
			}
		}
		// Every other item, and the musket when neither aiming nor animating, falls through to the
		// vanilla arm draw.
		original.call(instance, player, partialTicks, pitch, hand, swingProgress, stack, equippedProgress, poseStack, multiBufferSource, i);
	}

	@Shadow
	public abstract void renderItem(LivingEntity entity, ItemStack itemStack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource multiBufferSource, int i);

	@Shadow
	protected abstract void applyItemArmTransform(PoseStack poseStack, HumanoidArm arm, float equipProgress);
}
