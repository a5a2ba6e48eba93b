/*
 * Draws the anemo butterfly entity as an animated model turned by its yaw, then spawns a square
 * field of cloud particles in the anemo damage colour 1.5 blocks below it. Before tick 17, each
 * render call adds a fresh field of motionless one-tick particles. At tick 17 the field bursts
 * away from the entity, and after that only the model is drawn.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.talrivel.genshincraft.element.Anemo;
import net.talrivel.genshincraft.entity.skill.AnemoButterfly;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.particle.CustomCloudParticle;
import net.talrivel.genshincraft.render.entity.model.AnemoButterflyModel;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class AnemoButterflyRenderer extends EntityRenderer<AnemoButterfly> {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/anemo_butterfly.png");
    private final AnemoButterflyModel model = new AnemoButterflyModel();
    /**
     * Computed once from the Anemo damage colour and shared by every renderer instance.
     */
    private static final Vector3f color = Helper.getColor(new Anemo().getDamageColor());

    public AnemoButterflyRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public boolean shouldRender(@NotNull AnemoButterfly entity, @NotNull Frustum frustum, double x, double y, double z) {
        // Always true, so the model and particles keep being produced even when the entity is
        // outside the view frustum.
        return true;
    }

    @Override
    public void render(@NotNull AnemoButterfly entity, float entityYaw, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        // The animation clock is tickCount plus partialTick, so the motion advances smoothly
        // between ticks.
        this.model.setupAnim(entity, 0, 0, entity.tickCount + partialTick, 0, 0);
        poseStack.pushPose();
        poseStack.mulPose(Axis.YN.rotationDegrees(entityYaw));
        // A constant light value is used in place of packedLight, so the model's brightness does
        // not follow world lighting.
        this.model.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.entityCutout(texture)), 15728880, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        poseStack.popPose();
        if (entity.tickCount < 17) {
            var mc = Minecraft.getInstance();
            SpriteSet sprite = mc.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
            double y0 = entity.getY() - 1.5;
            // i and j run from -5 to 5, giving 11×11 = 121 points 0.5 blocks apart that span ±2.5
            // blocks around the entity. A lifetime of 1 lets each field vanish as the next render
            // call replaces it.
            for (int i = -5; i < 6; i++) {
                for (int j = -5; j < 6; j++) {
                    var particle = new CustomCloudParticle(mc.level, entity.getX() + i / 2f, y0, entity.getZ() + j / 2f, 0, 0, 0, sprite, color.x, color.y, color.z, 1);
                    particle.setLifetime(1);
                    mc.particleEngine.add(particle);
                }
            }
        } else if (entity.tickCount == 17) {
            var mc = Minecraft.getInstance();
            SpriteSet sprite = mc.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
            double y0 = entity.getY() - 1.5;
            for (int i = -5; i < 6; i++) {
                for (int j = -5; j < 6; j++) {
                    var pos = new Vec3(entity.getX() + i / 2f, y0, entity.getZ() + j / 2f);
                    // The velocity points from the grid point toward the entity, with X and Z
                    // negated so it heads outward while still rising, and it is scaled to length
                    // 0.3. For i=5, j=0 the offset (-2.5, 1.5, 0) becomes (2.5, 1.5, 0),
                    // normalizes to about (0.857, 0.514, 0) and gives about (0.257, 0.154, 0). The
                    // centre point rises straight up at 0.3.
                    var delta = entity.position().subtract(pos).normalize().multiply(-1, 1, -1).scale(0.3);
                    var particle = new CustomCloudParticle(mc.level, pos.x, pos.y, pos.z, delta.x, delta.y, delta.z, sprite, color.x, color.y, color.z, 1);
                    mc.particleEngine.add(particle);
                }
            }
        }
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(@NotNull AnemoButterfly entity) {
        return texture;
    }
}
