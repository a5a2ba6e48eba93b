/*
 * Leaves a short Electro-coloured trail behind the ball by adding one still cloud particle at its
 * interpolated eye position on every rendered frame. Each particle lasts only 2 ticks, so the
 * trail stays close behind the ball.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.talrivel.genshincraft.element.Electro;
import net.talrivel.genshincraft.entity.skill.VioletArcBall;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.particle.CustomCloudParticle;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class VioletArcBallRenderer extends EntityRenderer<VioletArcBall> {
    /**
     * Created once and shared by all instances; its components set the particle tint.
     */
    private static final Vector3f color = Helper.getColor(new Electro().getDamageColor());

    public VioletArcBallRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull VioletArcBall entity) {
        // render does not read this location, because the cloud sprite set supplies the look.
        return ResourceLocation.withDefaultNamespace("");
    }

    @Override
    public void render(@NotNull VioletArcBall entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        var minecraft = Minecraft.getInstance();
        var spritesSet = minecraft.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
        // Blending the last two ticks' positions puts each frame's particle on the ball's path
        // between ticks.
        var x = Mth.lerp(partialTicks, entity.xOld, entity.getX());
        var y = Mth.lerp(partialTicks, entity.yOld, entity.getY());
        var z = Mth.lerp(partialTicks, entity.zOld, entity.getZ());
        // The particle is offset upward by the eye height and given zero velocity, so it stays
        // where it spawns.
        var particle = new CustomCloudParticle(minecraft.level, x, y + entity.getEyeHeight(), z, 0, 0, 0, spritesSet, color.x, color.y, color.z, 1);
        // 2 ticks, shorter than the Geo gem's 5, so the ball's tail fades quickly.
        particle.setLifetime(2);
        minecraft.particleEngine.add(particle);
    }
}
