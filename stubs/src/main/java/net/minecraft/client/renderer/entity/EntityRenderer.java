// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer (per-type renderer; draws nothing).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher entityRenderDispatcher;
    private final Font font;
    protected float shadowRadius;
    protected float shadowStrength = 1.0F;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.entityRenderDispatcher = context.getEntityRenderDispatcher();
        this.font = context.getFont();
    }

    public final int getPackedLightCoords(T entity, float partialTicks) {
        BlockPos pos = entity.blockPosition();
        return LightTexture.pack(getBlockLightLevel(entity, pos), getSkyLightLevel(entity, pos));
    }

    protected int getSkyLightLevel(T entity, BlockPos pos) {
        // Fixed at 15 here, whereas Minecraft reads the sky light from the level at pos.
        return 15;
    }

    protected int getBlockLightLevel(T entity, BlockPos pos) {
        // Fixed at 0 here, whereas Minecraft returns 15 for burning entities and otherwise the
        // level's block light.
        return 0;
    }

    public boolean shouldRender(T entity, Frustum frustum, double camX, double camY, double camZ) {
        return entity.noCulling || frustum.isVisible(entity.getBoundingBox().inflate(0.5));
    }

    public Vec3 getRenderOffset(T entity, float partialTicks) {
        return Vec3.ZERO;
    }

    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
    }

    protected boolean shouldShowName(T entity) {
        return false;
    }

    public abstract ResourceLocation getTextureLocation(T entity);

    public Font getFont() {
        return font;
    }
}
