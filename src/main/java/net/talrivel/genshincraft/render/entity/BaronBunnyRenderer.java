/*
 * Draws the baron bunny entity as its animated model, lit by the packed light it is given. Unlike
 * the other renderers here it keeps the default shouldRender, so frustum culling applies, and it
 * spawns no particles.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.talrivel.genshincraft.entity.skill.BaronBunny;
import net.talrivel.genshincraft.render.entity.model.BaronBunnyModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class BaronBunnyRenderer extends EntityRenderer<BaronBunny> {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/baron_bunny.png");
    private final BaronBunnyModel model = new BaronBunnyModel();

    public BaronBunnyRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(@NotNull BaronBunny entity, float entityYaw, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        this.model.setupAnim(entity, 0, 0, entity.tickCount + partialTick, 0, 0);
        poseStack.pushPose();
        // Scaling by (-1, -1, 1) flips X and Y. The translate that follows works in that flipped
        // space, so -1.501 moves the model up about 1.5 blocks in the world, and the yaw rotation
        // is applied after both.
        poseStack.scale(-1, -1, 1);
        poseStack.translate(0, -1.501F, 0);
        poseStack.mulPose(Axis.YP.rotationDegrees(entityYaw - 180));
        this.model.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.entityCutout(texture)), packedLight, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        poseStack.popPose();
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(@NotNull BaronBunny entity) {
        return texture;
    }
}
