/*
 * Marks a zone on the ground with an 11×11 grid of Dendro-colored cloud particles at the entity's
 * height. The grid is respawned every frame with one-tick lifetimes, so it follows the entity
 * without lingering. shouldRender always returns true, so the grid still draws when the entity's
 * box is off screen.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.talrivel.genshincraft.element.Dendro;
import net.talrivel.genshincraft.entity.skill.CuileinAnbarZone;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.particle.CustomCloudParticle;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class CuileinAnbarZoneRenderer extends EntityRenderer<CuileinAnbarZone> {
    private static final Vector3f color = Helper.getColor(new Dendro().getColor());

    public CuileinAnbarZoneRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public boolean shouldRender(CuileinAnbarZone livingEntity, Frustum camera, double camX, double camY, double camZ) {
        return true;
    }

    @Override
    public void render(CuileinAnbarZone entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        var context = Minecraft.getInstance();
        var s = BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD);
        SpriteSet t = context.particleEngine.spriteSets.get(s);
        // Uses the current position with no partialTicks interpolation, so the grid moves in
        // per-tick steps.
        double y = entity.getY();
        // i and j run from -5 to 5 at half-block spacing, so the grid spans from -2.5 to +2.5
        // blocks on each axis.
        for (int i = -5; i < 6; i++) {
            for (int j = -5; j < 6; j++) {
                CustomCloudParticle particle = new CustomCloudParticle(context.level, entity.getX() + i / 2f, y, entity.getZ() + j / 2f, 0, 0, 0, t, color.x, color.y, color.z, 1);
                // A one-tick lifetime keeps each frame's grid from stacking up with the next.
                particle.setLifetime(1);
                context.particleEngine.add(particle);
            }
        }
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(CuileinAnbarZone entity) {
        return ResourceLocation.withDefaultNamespace("");
    }
}
