/*
 * Draws the prism as a spinning stellar_glow item held above a small ice block. Both parts are
 * pushed and popped as separate transforms and drawn at full brightness, whatever the real light
 * at the entity's position.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.talrivel.genshincraft.entity.misc.StarlightPrism;
import net.talrivel.genshincraft.item.MiscItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.client.model.data.ModelData;

public class StarlightPrismRenderer extends EntityRenderer<StarlightPrism> {
    public StarlightPrismRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(StarlightPrism entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        var minecraft = Minecraft.getInstance();

        poseStack.pushPose();
        // The item is raised 0.6 blocks and enlarged 1.6 times before rotating, so it spins about
        // its own vertical axis above the block.
        poseStack.translate(0, 0.6, 0);
        poseStack.scale(1.6f, 1.6f, 1.6f);
        // 3 degrees per tick, smoothed with partialTicks, so one full turn takes 120 ticks.
        poseStack.mulPose(Axis.YN.rotationDegrees((entity.tickCount + partialTicks) * 3f));
        // 15 << 20 | 15 << 4 packs the maximum sky and block light into one value.
        minecraft.getItemRenderer().renderStatic(MiscItems.stellar_glow.getDefaultInstance(), ItemDisplayContext.GROUND, 15 << 20 | 15 << 4, OverlayTexture.NO_OVERLAY, poseStack, buffer, minecraft.level, 0);
        poseStack.popPose();

        poseStack.pushPose();
        // The scale is applied before the translate, so the -0.5 shift becomes -0.15 blocks and
        // centres the 0.3-block cube on the entity origin.
        poseStack.scale(.3f, .3f, .3f);
        poseStack.translate(-.5, 0, -.5);
        // The translucent cull sheet keeps the ice see-through.
        minecraft.getBlockRenderer().renderSingleBlock(Blocks.ICE.defaultBlockState(), poseStack, buffer, 15 << 20 | 15 << 4, OverlayTexture.NO_OVERLAY, ModelData.EMPTY, Sheets.translucentCullBlockSheet());
        poseStack.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(StarlightPrism entity) {
        return ResourceLocation.withDefaultNamespace("");
    }
}
