/*
 * Draws the moondrift model flipped upright, lifted into place and turned to the entity's yaw, lit
 * by the world light at its position. All transforms sit inside one push and pop so nothing leaks
 * to later renderers.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.talrivel.genshincraft.entity.misc.Moondrift;
import net.talrivel.genshincraft.render.entity.model.MoondriftModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class MoondriftRenderer extends EntityRenderer<Moondrift> {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/moondrift.png");
    private final MoondriftModel model = new MoondriftModel();

    public MoondriftRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(Moondrift entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLightIn) {
        poseStack.pushPose();
        // Negating X and Y turns the model right side up while keeping its handedness, because two
        // flipped axes amount to a 180-degree turn.
        poseStack.scale(-1, -1, 1);
        // Applied after the flip, so the local -1.501 moves the model up 1.501 blocks in world
        // space.
        poseStack.translate(0, -1.501F, 0);
        // Subtracting 180 degrees offsets the yaw; for example yaw 90 gives a -90 degree turn
        // about positive Y.
        poseStack.mulPose(Axis.YP.rotationDegrees(entityYaw - 180.0F));
        model.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.entityCutout(texture)), packedLightIn, OverlayTexture.NO_OVERLAY, -1);
        poseStack.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(Moondrift entity) {
        return texture;
    }
}
