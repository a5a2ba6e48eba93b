/*
 * Draws the jade screen model at five times its size, facing the entity's yaw, at a fixed full
 * light level regardless of where it stands. The push and pop keep the scale and rotation confined
 * to this draw.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.talrivel.genshincraft.entity.skill.JadeScreenEntity;
import net.talrivel.genshincraft.render.entity.model.JadeScreenModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class JadeScreenRenderer extends EntityRenderer<JadeScreenEntity> {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/jade_screen.png");

    private final JadeScreenModel model = new JadeScreenModel();

    public JadeScreenRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void render(JadeScreenEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLightIn) {
        poseStack.pushPose();
        // Scales on all three axes before rotating, so the turn happens around the enlarged
        // model's origin.
        poseStack.scale(5, 5, 5);
        // Rotating about the negative Y axis by entityYaw keeps the screen aligned with the
        // entity's heading.
        poseStack.mulPose(Axis.YN.rotationDegrees(entityYaw));
        // The fixed packed-light constant replaces packedLightIn, so shadows and night do not
        // darken the screen.
        model.renderToBuffer(poseStack, bufferSource, texture, 0xF000F0, OverlayTexture.NO_OVERLAY, -1);
        poseStack.popPose();
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(JadeScreenEntity jadeScreenEntity) {
        return texture;
    }
}
