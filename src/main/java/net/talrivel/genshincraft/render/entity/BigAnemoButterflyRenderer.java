/*
 * Draws a double-size anemo butterfly with the same model handling as the small one, then spawns a
 * 15×15 field of anemo-coloured cloud particles 2 blocks below it. Bursts fire at ticks 1, 37, 67
 * and 97. Every other render call before tick 97 adds a motionless one-tick field, and after tick
 * 97 only the model is drawn.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.talrivel.genshincraft.element.Anemo;
import net.talrivel.genshincraft.entity.skill.BigAnemoButterfly;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.particle.CustomCloudParticle;
import net.talrivel.genshincraft.render.entity.model.BigAnemoButterflyModel;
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

public class BigAnemoButterflyRenderer extends EntityRenderer<BigAnemoButterfly> {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/anemo_butterfly.png");
    private final BigAnemoButterflyModel model = new BigAnemoButterflyModel();
    /**
     * Computed once from the Anemo damage colour and shared by every renderer instance.
     */
    private static final Vector3f color = Helper.getColor(new Anemo().getDamageColor());

    public BigAnemoButterflyRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public boolean shouldRender(@NotNull BigAnemoButterfly entity, @NotNull Frustum frustum, double x, double y, double z) {
        // Always true, so particles are still spawned when the entity is off screen.
        return true;
    }

    @Override
    public void render(@NotNull BigAnemoButterfly entity, float entityYaw, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        this.model.setupAnim(entity, 0, 0, entity.tickCount + partialTick, 0, 0);
        poseStack.pushPose();
        // The scale of 2 is applied before the yaw rotation, and popPose undoes both, so neither
        // affects later rendering.
        poseStack.scale(2, 2, 2);
        poseStack.mulPose(Axis.YN.rotationDegrees(entityYaw));
        this.model.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.entityCutout(texture)), 15728880, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        poseStack.popPose();
        int lt = entity.tickCount;
        // The burst ticks are checked before lt < 97. Tick 0 and the ticks between bursts take the
        // static branch, and tick 97 itself bursts.
        if (lt == 1 || lt == 37 || lt == 67 || lt == 97) {
            var mc = Minecraft.getInstance();
            SpriteSet sprite = mc.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
            double y0 = entity.getY() - 2;
            // i and j run from -7 to 7, giving 225 points 0.5 blocks apart over ±3.5 blocks.
            for (int i = -7; i < 8; i++) {
                for (int j = -7; j < 8; j++) {
                    var pos = new Vec3(entity.getX() + i / 2f, y0, entity.getZ() + j / 2f);
                    // This gives an outward, rising velocity of length 0.3. For the corner i=j=7,
                    // the offset (-3.5, 2, -3.5) flips to (3.5, 2, 3.5), which has a length of
                    // about 5.339 and gives roughly (0.197, 0.112, 0.197).
                    var delta = entity.position().subtract(pos).normalize().multiply(-1, 1, -1).scale(0.3);
                    var particle = new CustomCloudParticle(mc.level, pos.x, pos.y, pos.z, delta.x, delta.y, delta.z, sprite, color.x, color.y, color.z, 1);
                    mc.particleEngine.add(particle);
                }
            }
        } else if (lt < 97) {
            var mc = Minecraft.getInstance();
            SpriteSet sprite = mc.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
            double y0 = entity.getY() - 2;
            for (int i = -7; i < 8; i++) {
                for (int j = -7; j < 8; j++) {
                    var particle = new CustomCloudParticle(mc.level, entity.getX() + i / 2f, y0, entity.getZ() + j / 2f, 0, 0, 0, sprite, color.x, color.y, color.z, 1);
                    // A lifetime of 1 keeps each static field to a single tick, so the next render
                    // call replaces it.
                    particle.setLifetime(1);
                    mc.particleEngine.add(particle);
                }
            }
        }
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(@NotNull BigAnemoButterfly entity) {
        return texture;
    }
}
