/*
 * Renders the fiery rain arrow as a square carpet of cloud particles, spawned fresh on every frame
 * that the entity renders, with no model drawn. The Pyro color is resolved once and shared by
 * every particle.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.talrivel.genshincraft.element.Pyro;
import net.talrivel.genshincraft.entity.skill.FieryRainArrow;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.particle.CustomCloudParticle;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class FieryRainArrowRenderer extends EntityRenderer<FieryRainArrow> {
    /**
     * Converted once, when the class loads, from the Pyro damage color; its x, y and z are passed
     * to every particle this renderer spawns.
     */
    private static final Vector3f color = Helper.getColor(new Pyro().getDamageColor());

    public FieryRainArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public boolean shouldRender(FieryRainArrow entity, Frustum cullingFrustum, double camX, double camY, double camZ) {
        // Always true, so the particle carpet keeps being spawned even when the entity's box is
        // outside the camera frustum.
        return true;
    }

    @Override
    public void render(FieryRainArrow entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        var inst = Minecraft.getInstance();
        // Looks up the sprite set registered for the vanilla CLOUD particle type, so the custom
        // particles use the cloud sprites.
        var set = inst.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
        // Uses the current Y, not an interpolated one, so the carpet moves in whole-tick steps.
        var y = entity.getY();
        // Both loops run from -6 to 6, giving a 13 by 13 grid of 169 particles; dividing by 2F
        // spaces them half a block apart, so offsets reach from -3 to +3 blocks around the entity.
        for (int i = -6; i < 7; ++i) {
            for (int j = -6; j < 7; ++j) {
                var arrow = new CustomCloudParticle(inst.level, entity.getX() + i / 2F, y, entity.getZ() + j / 2F, 0, 0, 0, set, color.x, color.y, color.z, 1);
                // A one-tick life stops the per-frame spawns from piling up; since render runs
                // once per frame, the spawn rate still grows with frame rate.
                arrow.setLifetime(1);
                inst.particleEngine.add(arrow);
            }
        }
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(FieryRainArrow entity) {
        return ResourceLocation.withDefaultNamespace("");
    }
}
