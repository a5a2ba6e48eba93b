package net.talrivel.genshincraft.render.entity.mob;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.talrivel.genshincraft.entity.mob.boss.ElectroHypostasis;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the boss as a full-bright cube as wide as its hitbox, floating at the middle of its height
 * and slowly turning. It flashes red while hurt.
 */
public class ElectroHypostasisRenderer extends EntityRenderer<ElectroHypostasis> {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/electro_hypostasis.png");
    private final ModelPart core;

    public ElectroHypostasisRenderer(EntityRendererProvider.Context context) {
        super(context);
        shadowRadius = 1;
        MeshDefinition meshdefinition = new MeshDefinition();
        meshdefinition.getRoot().addOrReplaceChild("core", CubeListBuilder.create().texOffs(0, 0).addBox(-8, -8, -8, 16, 16, 16), PartPose.ZERO);
        core = LayerDefinition.create(meshdefinition, 64, 32).bakeRoot();
    }

    @Override
    public void render(@NotNull ElectroHypostasis entity, float entityYaw, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        float time = entity.tickCount + partialTick;
        poseStack.pushPose();
        // Bobs 0.1 blocks about the middle of the hitbox, one cycle about every 63 ticks.
        poseStack.translate(0, entity.getBbHeight() / 2 + Mth.sin(time / 10) * 0.1f, 0);
        // The 16-pixel cube is one block, so scaling by the width fills the hitbox.
        float size = entity.getBbWidth();
        poseStack.scale(size, size, size);
        poseStack.mulPose(Axis.YP.rotationDegrees(time * 2));
        int overlay = OverlayTexture.pack(0, entity.hurtTime > 0 ? OverlayTexture.RED_OVERLAY_V : OverlayTexture.WHITE_OVERLAY_V);
        core.render(poseStack, bufferSource.getBuffer(RenderType.entityCutout(texture)), 0xF000F0, overlay);
        poseStack.popPose();
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull ElectroHypostasis entity) {
        return texture;
    }
}
