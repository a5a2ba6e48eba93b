/*
 * Draws the frost sword model turned by the entity's yaw and lit with a constant light value. On
 * every render call it also spawns a motionless 15×15 field of cryo-coloured cloud particles half
 * a block below the entity. Unlike the butterfly renderers it calls no setupAnim, so the model is
 * drawn in whatever pose it already holds.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.talrivel.genshincraft.element.Cryo;
import net.talrivel.genshincraft.entity.skill.ChonghuasLayeredFrostSword;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.particle.CustomCloudParticle;
import net.talrivel.genshincraft.render.entity.model.ChonghuasLayeredFrostSwordModel;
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

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class ChonghuasLayeredFrostSwordRenderer extends EntityRenderer<ChonghuasLayeredFrostSword> {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/chonghuas_layered_frost_sword.png");
    private final ChonghuasLayeredFrostSwordModel model = new ChonghuasLayeredFrostSwordModel();
    /**
     * Computed once from the Cryo damage colour and shared by every instance.
     */
    private static final Vector3f color = Helper.getColor(new Cryo().getDamageColor());

    public ChonghuasLayeredFrostSwordRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public boolean shouldRender(@NotNull ChonghuasLayeredFrostSword entity, @NotNull Frustum frustum, double x, double y, double z) {
        // Always true, so the particle field keeps appearing when the entity is off screen.
        return true;
    }

    @Override
    public void render(@NotNull ChonghuasLayeredFrostSword entity, float entityYaw, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        poseStack.mulPose(Axis.YN.rotationDegrees(entityYaw));
        // A constant light value is used in place of packedLight, so the sword does not darken
        // with world lighting.
        this.model.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.entityCutout(texture)), 15728880, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        poseStack.popPose();
        var mc = Minecraft.getInstance();
        SpriteSet sprite = mc.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
        double y0 = entity.getY() - 0.5;
        // Indices -7 to 7 give 225 points 0.5 blocks apart, spanning ±3.5 blocks.
        for (int i = -7; i < 8; i++) {
            for (int j = -7; j < 8; j++) {
                var particle = new CustomCloudParticle(mc.level, entity.getX() + i / 2f, y0, entity.getZ() + j / 2f, 0, 0, 0, sprite, color.x, color.y, color.z, 1);
                // A lifetime of 1 means each field lasts about one tick; it stays visible only
                // because each render call adds a new one.
                particle.setLifetime(1);
                mc.particleEngine.add(particle);
            }
        }
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(@NotNull ChonghuasLayeredFrostSword entity) {
        return texture;
    }
}
