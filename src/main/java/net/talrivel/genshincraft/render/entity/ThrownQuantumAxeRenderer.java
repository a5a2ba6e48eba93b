/*
 * Draws the thrown axe as the quantum_axe item model, turned to match the projectile's
 * interpolated yaw and pitch. The item renderer and the stack are obtained once per renderer
 * instance and reused on every frame. Unlike the other renderers in this package, it uses the
 * world light passed in.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.talrivel.genshincraft.entity.misc.ThrownQuantumAxe;
import net.talrivel.genshincraft.item.MiscItems;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class ThrownQuantumAxeRenderer extends EntityRenderer<ThrownQuantumAxe> {
    private final ItemRenderer itemRenderer;
    /**
     * One stack shared by every frame of this renderer, so nothing is allocated per frame.
     */
    private final ItemStack item = new ItemStack(MiscItems.quantum_axe);
    public ThrownQuantumAxeRenderer(EntityRendererProvider.Context context) {
        super(context);
        itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(ThrownQuantumAxe entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        // A 180-degree roll first turns the item model upside down. The yaw and pitch that follow
        // act in this flipped frame, which is why yaw is offset by -180.
        poseStack.mulPose(Axis.ZP.rotationDegrees(180));
        // Yaw and pitch are each blended from the previous tick's value so the spin looks smooth
        // between ticks.
        poseStack.mulPose(Axis.YN.rotationDegrees(Mth.lerp(partialTicks, entity.yRotO, entity.getYRot()) - 180));
        poseStack.mulPose(Axis.XN.rotationDegrees(Mth.lerp(partialTicks, entity.xRotO, entity.getXRot())));
        poseStack.scale(1.5f, 1.5f, 1.5f);
        // The shift is applied after scaling, so it moves the item 0.75 blocks in the rotated
        // frame and brings its grip toward the entity origin.
        poseStack.translate(0, -0.5, 0);
        // The entity id is the seed, so any random model variation stays the same for each axe
        // from frame to frame.
        itemRenderer.renderStatic(item, ItemDisplayContext.THIRD_PERSON_LEFT_HAND, packedLight, OverlayTexture.NO_OVERLAY, poseStack, buffer, entity.level(), entity.getId());
        poseStack.popPose();
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(ThrownQuantumAxe entity) {
        return ResourceLocation.withDefaultNamespace("");
    }
}
