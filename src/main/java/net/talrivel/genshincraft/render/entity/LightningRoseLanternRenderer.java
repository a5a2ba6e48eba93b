/*
 * Renders the lightning rose lantern's model and, beneath it, a square field of Electro-colored
 * cloud particles respawned every frame. The model is drawn at full brightness with no extra
 * transform, and the entity is never culled, so the field keeps appearing while the lantern is off
 * screen.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.talrivel.genshincraft.element.Electro;
import net.talrivel.genshincraft.entity.skill.LightningRoseLantern;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.particle.CustomCloudParticle;
import net.talrivel.genshincraft.render.entity.model.LightningRoseLanternModel;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class LightningRoseLanternRenderer extends EntityRenderer<LightningRoseLantern> {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/lightning_rose.png");
    private final LightningRoseLanternModel model = new LightningRoseLanternModel();
    /**
     * Converted once from the Electro damage color when the class loads and shared by all
     * particles.
     */
    private static final Vector3f color = Helper.getColor(new Electro().getDamageColor());

    public LightningRoseLanternRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public boolean shouldRender(@NotNull LightningRoseLantern entity, @NotNull Frustum cullingFrustum, double d, double e, double f) {
        // Always true, so both the model and the particle field are produced even outside the
        // frustum.
        return true;
    }

    @Override
    public void render(@NotNull LightningRoseLantern entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        // No push or pop is needed because this draw applies no transform of its own; the fixed
        // light constant keeps the lantern bright.
        model.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.entityCutout(texture)), 0xF000F0, OverlayTexture.NO_OVERLAY, -1);
        var inst = Minecraft.getInstance();
        // Fetches the vanilla CLOUD sprite set so the custom particles reuse the cloud textures.
        var set = inst.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
        // The field sits two blocks below the entity's current, not interpolated, Y.
        var y = entity.getY() - 2;
        // Runs i and j from -5 to 5, an 11 by 11 grid of 121 particles; halving the index spaces
        // them half a block apart, covering -2.5 to +2.5 blocks.
        for (int i = -5; i < 6; ++i) {
            for (int j = -5; j < 6; ++j) {
                var arrow = new CustomCloudParticle(inst.level, entity.getX() + i / 2F, y, entity.getZ() + j / 2F, 0, 0, 0, set, color.x, color.y, color.z, 1);
                // Two ticks of life let consecutive frames' particles overlap so the field does
                // not flicker.
                arrow.setLifetime(2);
                inst.particleEngine.add(arrow);
            }
        }
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull LightningRoseLantern entity) {
        return texture;
    }
}
