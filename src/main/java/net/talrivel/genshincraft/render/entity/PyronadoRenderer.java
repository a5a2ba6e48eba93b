/*
 * Draws the pyronado model flipped upright, spun by an angle taken from the entity and lifted into
 * place, at a fixed full light level. The entity is never culled, so it is drawn even when its box
 * is off screen.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.talrivel.genshincraft.entity.skill.PyronadoEntity;
import net.talrivel.genshincraft.render.entity.model.PyronadoModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class PyronadoRenderer extends EntityRenderer<PyronadoEntity> {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/pyronado.png");
    private final PyronadoModel model = new PyronadoModel();

    public PyronadoRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public boolean shouldRender(PyronadoEntity entity, Frustum cullingFrustum, double camX, double camY, double camZ) {
        // Always true, so the model is drawn even when it is outside the camera frustum.
        return true;
    }

    @Override
    public void render(@NotNull PyronadoEntity entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        // Negating X and Y turns the model right side up; together they equal a 180-degree turn,
        // so handedness is kept.
        poseStack.scale(-1, -1, 1);
        // The angle, in radians, comes from entity.renderTick(partialTicks); rotating about Y
        // before the Y translation gives the same result as the reverse order.
        poseStack.mulPose(Axis.YN.rotation(entity.renderTick(partialTicks)));
        // In the flipped frame the local -1.501 raises the model by 1.501 blocks in world space.
        poseStack.translate(0, -1.501F, 0);
        // The fixed light constant replaces packedLight, so the tornado keeps the same brightness
        // at night.
        model.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.entityCutout(texture)), 0xF000F0, OverlayTexture.NO_OVERLAY, -1);
        poseStack.popPose();
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull PyronadoEntity entity) {
        return texture;
    }
}
