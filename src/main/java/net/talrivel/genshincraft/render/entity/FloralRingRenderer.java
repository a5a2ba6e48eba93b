/*
 * Draws the floral ring model at double size and full brightness, spinning it around the vertical
 * axis at one radian per tick. The spin is interpolated with partialTicks so it stays smooth
 * between ticks.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.talrivel.genshincraft.entity.skill.FloralRing;
import net.talrivel.genshincraft.render.entity.model.FloralRingModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class FloralRingRenderer extends EntityRenderer<FloralRing> {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/floral_ring.png");

    private final FloralRingModel model = new FloralRingModel();

    public FloralRingRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void render(FloralRing entity, float yaw, float partialTicks, PoseStack ms, MultiBufferSource buffers, int packedLight) {
        ms.pushPose();
        // Doubles the model on every axis; the push and pop around it keep this scale from leaking
        // into later renderers.
        ms.scale(2, 2, 2);
        // The angle is the interpolated tick count modulo TAU; for example tickCount 7 and
        // partialTicks 0.5 give 6.5 rad, and 6.5 % 6.283 leaves about 0.217 rad.
        ms.mulPose(Axis.YN.rotation(Mth.lerp(partialTicks, entity.tickCount - 1, entity.tickCount) % (float) Math.TAU));
        // Passes a fixed packed-light constant instead of packedLight, so the ring's lighting
        // ignores the light level where it stands.
        model.renderToBuffer(ms, buffers, texture, 0xF000F0, OverlayTexture.NO_OVERLAY, -1);
        ms.popPose();
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(FloralRing floralRing) {
        return texture;
    }
}
