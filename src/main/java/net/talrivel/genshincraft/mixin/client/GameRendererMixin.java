/*
 * Hooks the client game renderer to draw the mod's world-space overlays and particles, step those
 * particles each tick, and damp view bobbing while the electro musket is aimed. Once the frame's
 * render target is bound, render builds a projection that copies the camera's FOV, bob and nausea
 * warp. It fills one Render batch from EntityOverlay and ParticlesRenderer and draws it, then
 * restores the previous projection. Last, it passes the boss-bar entries the player may see to
 * BossBarOverlay and updates that overlay. tick advances the particle list after each vanilla
 * tick.
 */
package net.talrivel.genshincraft.mixin.client;

import com.google.common.collect.ImmutableList;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexSorting;
import com.mojang.math.Axis;

import net.talrivel.genshincraft.data.ServerDataBossBarRender;
import net.talrivel.genshincraft.item.MiscItems;
import net.talrivel.genshincraft.render.BossBarOverlay;
import net.talrivel.genshincraft.render.EntityOverlay;
import net.talrivel.genshincraft.render.ParticlesRenderer;
import net.talrivel.genshincraft.render.Render;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {
	@Shadow @Final Minecraft minecraft;
	@Shadow @Final private Camera mainCamera;
	@Shadow private int confusionAnimationTick;

	/**
	 * Runs right after the render target is bound for writing, so the overlays draw into it.
	 */
	@Inject(method = "render", at = @At(value = "INVOKE", shift = At.Shift.AFTER, target = "Lcom/mojang/blaze3d/pipeline/RenderTarget;bindWrite(Z)V"))
	private void render(DeltaTracker deltaTracker, boolean s, CallbackInfo ci) {
		Minecraft minecraft = this.minecraft;
		float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
		// Nothing is drawn before a world and player exist. The overlays are also skipped while
		// the GUI is hidden.
		if (minecraft.level == null || minecraft.player == null) return;
		if (!minecraft.options.hideGui) {
			LocalPlayer localPlayer = minecraft.player;
			// The overlays are drawn with only this projection, so bob and nausea are folded into
			// it to keep them lined up with the camera.
			Matrix4f matrix4f = this.getProjectionMatrix(getFov(mainCamera, partialTick, true));
			Entity entity = minecraft.getCameraEntity();
			if (minecraft.options.bobView().get() && entity instanceof Player player) {
				// The bob phase is the walk distance interpolated by partial tick and then
				// negated. The amplitude is interpolated between oBob and bob.
				float f1 = -(player.walkDist + (player.walkDist - player.walkDistO) * partialTick);
				float f2 = Mth.lerp(partialTick, player.oBob, player.bob);
				matrix4f.translate(Mth.sin(f1 * Mth.PI) * f2 * 0.5F, -Math.abs(Mth.cos(f1 * Mth.PI) * f2), 0);
				matrix4f.rotate(Axis.ZP.rotationDegrees(Mth.sin(f1 * Mth.PI) * f2 * 3));
				matrix4f.rotate(Axis.XP.rotationDegrees(Math.abs(Mth.cos(f1 * Mth.PI - 0.2F) * f2) * 5));
			}

			// The current projection is saved so it can be restored once the batch is drawn.
			Matrix4f last = RenderSystem.getProjectionMatrix();
			float f4 = ((Double)minecraft.options.screenEffectScale().get()).floatValue();
			// The spin intensity is scaled by the square of the screen-effect setting. For
			// example, a setting of 0.5 cuts the intensity to a quarter.
			float f5 = Mth.lerp(partialTick, localPlayer.oSpinningEffectIntensity, localPlayer.spinningEffectIntensity) * (f4 * f4);
			if (f5 > 0) {
				// The warp turns 7 degrees per tick under the confusion effect and 20 otherwise.
				int vp = localPlayer.hasEffect(MobEffects.CONFUSION) ? 7 : 20;
				// At intensity 1, f6 = 5/6 - 0.04 ≈ 0.793, so X is stretched by 1/0.629 ≈ 1.59.
				float f6 = 5 / (f5 * f5 + 5) - f5 * 0.04F;
				Axis axis = Axis.of(new Vector3f(0, Mth.SQRT_OF_TWO / 2, Mth.SQRT_OF_TWO / 2));
				// The matrix is rotated, stretched and rotated back, so the stretch axis turns
				// over time and the view is not left rotated.
				matrix4f.rotate(axis.rotationDegrees((this.confusionAnimationTick + partialTick) * vp));
				matrix4f.scale(1 / (f6 * f6), 1, 1);
				matrix4f.rotate(axis.rotationDegrees(-(this.confusionAnimationTick + partialTick) * vp));
			}
			RenderSystem.setProjectionMatrix(matrix4f, VertexSorting.DISTANCE_TO_ORIGIN);
			Render render = new Render();
			EntityOverlay.render(render, partialTick);
			ParticlesRenderer.render(render, partialTick);
			// One draw submits everything both renderers pushed.
			render.draw();
			RenderSystem.setProjectionMatrix(last, VertexSorting.DISTANCE_TO_ORIGIN);
			// Bars that an entry hides for this player are never pushed. update then runs whatever
			// was pushed.
			ServerDataBossBarRender.getRenders().forEach(r -> {
				if (!r.hideGenshinBossBar(localPlayer))
					BossBarOverlay.push(r, localPlayer);
			});
			BossBarOverlay.update(localPlayer);
		}
	}

	@Inject(method = "tick", at = @At("RETURN"))
	private void tick(CallbackInfo ci) {
		// The loop runs over a snapshot copy, so the live list may change while particles tick.
		ImmutableList.copyOf(ParticlesRenderer.renders).forEach(ParticlesRenderer.Particle::tick);
	}

	/**
	 * Only while the musket is held and use is down: vanilla bobbing is cancelled and the same
	 * motion is applied at a tenth of its amplitude.
	 */
	@Inject(method = "bobView", at = @At("HEAD"), cancellable = true)
	private void bobView(PoseStack poseStack, float partialTick, CallbackInfo ci) {
		// The assert only checks when assertions are enabled; otherwise a null player throws at
		// the next line.
		assert minecraft.player != null;
		if (minecraft.player.getMainHandItem().is(MiscItems.electro_musket) && minecraft.options.keyUse.isDown()) {
			Entity entity = minecraft.getCameraEntity();
			if (entity instanceof Player player) {
				float f = player.walkDist - player.walkDistO;
				float f1 = -(player.walkDist + f * partialTick);
				float f2 = Mth.lerp(partialTick, player.oBob, player.bob) * 0.1F;
				poseStack.translate(Mth.sin(f1 * Mth.PI) * f2 * 0.5F, -Math.abs(Mth.cos(f1 * Mth.PI) * f2), 0);
				poseStack.mulPose(Axis.ZP.rotationDegrees(Mth.sin(f1 * Mth.PI) * f2 * 3));
				poseStack.mulPose(Axis.XP.rotationDegrees(Math.abs(Mth.cos(f1 * Mth.PI - 0.2F) * f2) * 5));
			}
			ci.cancel();
		}
	}

	@Shadow
	
	protected abstract double getFov(Camera camera, float partialTick, boolean useFOVSetting);

	@Shadow
	
	public abstract Matrix4f getProjectionMatrix(double fov);
}
