/*
 * Renders nothing for the musket bullet: the render method is empty, so the entity has no visuals.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.talrivel.genshincraft.entity.misc.MusketBullet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class MusketBulletRenderer extends EntityRenderer<MusketBullet> {
    public MusketBulletRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(MusketBullet entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(MusketBullet entity) {
        // render never reads this location.
        return ResourceLocation.fromNamespaceAndPath("", "");
    }
}
