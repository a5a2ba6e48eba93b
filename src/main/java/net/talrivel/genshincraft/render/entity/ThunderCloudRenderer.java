/*
 * Draws the thunder cloud with its model and texture, turned to the entity's yaw and cut out by
 * texture alpha. The transform is pushed and popped around the draw so later renderers are not
 * affected.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.talrivel.genshincraft.entity.misc.ThunderCloud;
import net.talrivel.genshincraft.render.entity.model.ThunderCloudModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class ThunderCloudRenderer extends EntityRenderer<ThunderCloud> {
    /**
     * Resolved once and returned by both render and getTextureLocation.
     */
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/thunder_cloud.png");
    private final ThunderCloudModel model = new ThunderCloudModel();
    public ThunderCloudRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(ThunderCloud entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        // Negating X and Y flips the model into world orientation.
        poseStack.scale(-1f, -1f, 1f);
        // Because Y is already negated, this shift raises the model about 1.5 blocks in world
        // space.
        poseStack.translate(0f, -1.501f, 0f);
        poseStack.mulPose(Axis.YP.rotationDegrees(entityYaw - 180));
        // -1 sets all ARGB bits, which means opaque white, so the texture is drawn without tint.
        model.renderToBuffer(poseStack, buffer.getBuffer(RenderType.entityCutout(texture)), packedLight, OverlayTexture.NO_OVERLAY, -1);
        poseStack.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(ThunderCloud entity) {
        return texture;
    }
}
