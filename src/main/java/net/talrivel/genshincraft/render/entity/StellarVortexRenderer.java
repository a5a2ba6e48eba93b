/*
 * Draws the vortex as a stellar_glow item, raised 0.4 blocks, doubled in size and turned by an
 * orientation the entity provides for the current partial tick. It is drawn at full brightness.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.talrivel.genshincraft.entity.misc.StellarVortex;
import net.talrivel.genshincraft.item.MiscItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

public class StellarVortexRenderer extends EntityRenderer<StellarVortex> {
    public StellarVortexRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(StellarVortex entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        var minecraft = Minecraft.getInstance();
        poseStack.pushPose();
        poseStack.translate(0, 0.4, 0);
        poseStack.scale(2, 2, 2);
        // The entity supplies a quaternion, so any smoothing between ticks is done inside
        // getRotation.
        poseStack.mulPose(entity.getRotation(partialTicks));
        // 15 << 20 | 15 << 4 is full sky and block light, so the item glows in darkness.
        minecraft.getItemRenderer().renderStatic(MiscItems.stellar_glow.getDefaultInstance(), ItemDisplayContext.GROUND, 15 << 20 | 15 << 4, OverlayTexture.NO_OVERLAY, poseStack, buffer, minecraft.level, 0);
        poseStack.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(StellarVortex entity) {
        return ResourceLocation.withDefaultNamespace("");
    }
}
