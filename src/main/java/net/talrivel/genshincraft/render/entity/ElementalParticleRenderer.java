/*
 * Draws the elemental particle entity as a camera-facing quad at full brightness. The quad is
 * tinted with the entity's color, or drawn white with the generic texture when the entity has no
 * color. Both render types are built once as static fields.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talrivel.genshincraft.entity.misc.ElementalParticle;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class ElementalParticleRenderer extends EntityRenderer<ElementalParticle> {
    private static final RenderType ELEMENT = RenderType.itemEntityTranslucentCull(ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/elemental_particle.png"));
    private static final RenderType GENERIC = RenderType.itemEntityTranslucentCull(ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/elemental_particle_generic.png"));
    /**
     * White tint used when the entity's color is null.
     */
    private static final Vector3f generic = new Vector3f(1);

    public ElementalParticleRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(ElementalParticle entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource buffer, int packedLight) {
        stack.pushPose();
        stack.translate(0, 0.1f, 0);
        // Rotating by the camera orientation turns the quad into a billboard that always faces the
        // viewer.
        stack.mulPose(entityRenderDispatcher.cameraOrientation());
        // The quad is 1 unit square, from y -0.25 to 0.75, so after scaling it is 0.3 blocks
        // across and sits mostly above the anchor, which is already raised by 0.1.
        stack.scale(0.3f, 0.3f, 0.3f);
        Vector3f c = entity.color;
        // The texture must be chosen before c is replaced below; after that, c is never null and
        // the generic case could no longer be detected.
        VertexConsumer consumer = buffer.getBuffer(c == null ? GENERIC : ELEMENT);
        PoseStack.Pose pose = stack.last();
        if (c == null) c = generic;
        // 15728880 is the packed full-bright light value, so the quad ignores surrounding light.
        // Alpha is 0.8, and v runs from 1 at the bottom edge to 0 at the top.
        consumer.addVertex(pose, -0.5f, -0.25f, 0).setColor(c.x, c.y, c.z, 0.8f).setUv(0, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(pose, 0, 1, 0);
        consumer.addVertex(pose, 0.5f, -0.25f, 0).setColor(c.x, c.y, c.z, 0.8f).setUv(1, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(pose, 0, 1, 0);
        consumer.addVertex(pose, 0.5f, 0.75f, 0).setColor(c.x, c.y, c.z, 0.8f).setUv(1, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(pose, 0, 1, 0);
        consumer.addVertex(pose, -0.5f, 0.75f, 0).setColor(c.x, c.y, c.z, 0.8f).setUv(0, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(pose, 0, 1, 0);
        stack.popPose();
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(ElementalParticle entity) {
        // render takes its textures from ELEMENT and GENERIC and never calls this method.
        return ResourceLocation.fromNamespaceAndPath("", "");
    }
}
