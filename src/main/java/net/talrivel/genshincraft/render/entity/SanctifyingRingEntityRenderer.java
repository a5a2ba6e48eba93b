/*
 * Draws the ring entity entirely from Electro-coloured cloud particles placed on a horizontal
 * circle around its interpolated position, and never uses a model or texture. Most frames draw
 * seven particles straight into the private render type below, and these live for that frame only.
 * On ticks that are multiples of 30 the renderer sets the entity's shared animate flag, and while
 * it stays set, fourteen particles are added to the particle engine instead, on a circle that
 * widens tick by tick. The circle turns 4 degrees per tick, stepping once per tick because
 * partialTicks is not used in the angle.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.talrivel.genshincraft.element.Electro;
import net.talrivel.genshincraft.entity.skill.SanctifyingRingEntity;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.particle.CustomCloudParticle;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class SanctifyingRingEntityRenderer extends EntityRenderer<SanctifyingRingEntity> {
    /**
     * Built once for all instances; its x, y, z go to the particle as the red, green and blue
     * components.
     */
    private static final Vector3f color = Helper.getColor(new Electro().getDamageColor());
    public SanctifyingRingEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(SanctifyingRingEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        var minecraft = Minecraft.getInstance();
        // The cloud sprite set is fetched every frame, so particles built here look like vanilla
        // clouds tinted with the colour above.
        var spritesSet = minecraft.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
        // Unit vector along X; its length, after any scaling, is the ring radius.
        var vec = new Vec3(1, 0, 0);
        // Position is blended between the previous and current tick so the ring follows the entity
        // smoothly between ticks.
        var x = Mth.lerp(partialTicks, entity.xOld, entity.getX());
        var y = Mth.lerp(partialTicks, entity.yOld, entity.getY());
        var z = Mth.lerp(partialTicks, entity.zOld, entity.getZ());
        // While animating, the radius is tickCount % 5 + 1. Example: the burst begins at tick 30
        // with radius 1, ticks 31 to 34 give radii 2 to 5, and at tick 35 the flag is cleared and
        // radius 1 is used again.
        if (entity.animate) {
            if (entity.tickCount % 5 == 0) entity.animate = false;
            vec = vec.scale(entity.tickCount % 5 + 1);
        }
        // Setting the flag after the check above means that on tick 30 the first branch clears it
        // on each frame and this line sets it again, so it stays set for the whole of that tick.
        if (entity.tickCount % 30 == 0) entity.animate = true;
        if (entity.animate) {
            for (int i = 0; i < 14; i++) {
                // 0.44879895 rad = a fourteenth of a full turn
                var pos = vec.yRot(0.44879895F * i + entity.tickCount * Mth.DEG_TO_RAD * 4).add(x, y, z);
                var particle = new CustomCloudParticle(minecraft.level, pos.x, pos.y, pos.z, 0, 0, 0, spritesSet, color.x, color.y, color.z, 1);
                // A lifetime of 3 ticks lets the burst particles overlap and fade, because new
                // ones are added on every frame.
                particle.setLifetime(3);
                minecraft.particleEngine.add(particle);
            }
        } else for (int i = 0; i < 7; i++) {
            // 0.8975979 rad = a seventh of a full turn
            var pos = vec.yRot(0.8975979F * i + entity.tickCount * Mth.DEG_TO_RAD * 4).add(x, y, z);
            var particle = new CustomCloudParticle(minecraft.level, pos.x, pos.y, pos.z, 0, 0, 0, spritesSet, color.x, color.y, color.z, 1);
            // A single tick is run before drawing so that the particle's age and interpolation
            // fields are set.
            particle.tick();
            // The particle is drawn directly into this frame's buffer and is never given to the
            // engine, so nothing stays after the frame.
            particle.render(buffer.getBuffer(CustomRenderType.type), Minecraft.getInstance().gameRenderer.getMainCamera(), partialTicks);
        }
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(SanctifyingRingEntity entity) {
        // render reads nothing from this location; the sprites come from the cloud sprite set.
        return ResourceLocation.withDefaultNamespace("");
    }


    /**
     * Subclassing RenderType gives access to its protected create factory and to the nested state
     * shard classes.
     */
    private static final class CustomRenderType extends RenderType {
        /**
         * Particle vertex layout drawn as quads with a 256-byte initial buffer, no block-crumbling
         * overlay and no sorting on upload. It uses the particle shader, the particle atlas
         * without blur or mipmaps, standard alpha blending and the lightmap. Passing false to
         * createCompositeState disables outline rendering.
         */
        private static final RenderType type = create(
                "sanctifying_ring",
                DefaultVertexFormat.PARTICLE,
                VertexFormat.Mode.QUADS,
                256,
                false,
                false,
                CompositeState.builder()
                        .setShaderState(
                                new ShaderStateShard(
                                        GameRenderer::getParticleShader
                                )
                        ).setTextureState(
                                new TextureStateShard(
                                        TextureAtlas.LOCATION_PARTICLES,
                                        false,
                                        false
                                )
                        ).setTransparencyState(
                                new TransparencyStateShard(
                                        "default_transparency",
                                        () -> {
                                            RenderSystem.enableBlend();
                                            // Standard blending that uses source alpha against one
                                            // minus source alpha.
                                            RenderSystem.defaultBlendFunc();
                                        },
                                        RenderSystem::disableBlend
                                )
                        ).setLightmapState(
                                LIGHTMAP
                        ).createCompositeState(
                                false
                        )
        );

        /**
         * Needed only to satisfy RenderType's constructor; the type itself is made through create.
         */
        private CustomRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
        }
    }
}
