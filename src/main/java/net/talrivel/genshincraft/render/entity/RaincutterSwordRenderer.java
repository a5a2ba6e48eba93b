/*
 * Draws the raincutter sword model, animated by its age, at full brightness. If the sword has an
 * owner, it is drawn at the owner's interpolated position, so it moves with the owner. Otherwise
 * it stays at its own place.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.talrivel.genshincraft.entity.skill.RaincutterSword;
import net.talrivel.genshincraft.render.entity.model.RaincutterSwordModel;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class RaincutterSwordRenderer extends EntityRenderer<RaincutterSword> {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/raincutter.png");
    private final RaincutterSwordModel model = new RaincutterSwordModel();

    public RaincutterSwordRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void render(@NotNull RaincutterSword entity, float entityYaw, float partialTicks, @NotNull PoseStack ms, @NotNull MultiBufferSource buffers, int packedLight) {
        // Without an owner the block is skipped and the model is drawn at the sword's own
        // position.
        if (entity.getOwner() != null) {
            var owner = entity.getOwner();
            var camera = Minecraft.getInstance().gameRenderer.getMainCamera();
            var cameraPos = camera.getPosition();
            var renderer = Minecraft.getInstance().getEntityRenderDispatcher();
            var entityRenderer = renderer.getRenderer(owner);
            // The owner's renderer offset is added so the sword follows any shift that renderer
            // applies to the owner.
            var renderOffset = entityRenderer.getRenderOffset(owner, partialTicks);
            // Interpolates the owner's position between ticks; for example xOld 4, x 5 and
            // partialTicks 0.5 give 4.5 before the offset.
            var px = Mth.lerp(partialTicks, owner.xOld, owner.getX()) + renderOffset.x();
            var py = Mth.lerp(partialTicks, owner.yOld, owner.getY()) + renderOffset.y();
            var pz = Mth.lerp(partialTicks, owner.zOld, owner.getZ()) + renderOffset.z();
            // Popping the pose the dispatcher pushed for this entity drops its translation to the
            // sword; pushing again keeps the stack depth, so the dispatcher's own pop still
            // matches.
            ms.popPose();
            ms.pushPose();
            // Subtracting the camera position makes the translation camera-relative, the space the
            // render pose uses.
            ms.translate(px - cameraPos.x, py - cameraPos.y, pz - cameraPos.z);
        }
        // Passes tickCount plus partialTicks as the animation time so the animation advances
        // smoothly between ticks.
        model.setupAnim(entity, 0, 0, entity.tickCount + partialTicks, 0, 0);
        ms.pushPose();
        // A half turn about the Z axis flips the model upside down, mapping local Y to negative
        // world Y.
        ms.mulPose(Axis.ZN.rotation(Mth.PI));
        // Because of the flip, the local -2 places the model two blocks above the anchor point.
        ms.translate(0, -2, 0);
        model.renderToBuffer(ms, buffers.getBuffer(RenderType.entityCutout(texture)), 0xF000F0, OverlayTexture.NO_OVERLAY, -1);
        ms.popPose();
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull RaincutterSword entity) {
        return texture;
    }
}
