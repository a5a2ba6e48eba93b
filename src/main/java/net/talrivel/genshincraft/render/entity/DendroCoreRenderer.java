/*
 * Draws a floating, spinning OBJ model for a dendro core. When the core is in hyperbloom state it
 * instead queues a HyperBloom entry on ParticlesRenderer and draws nothing here. The model is
 * loaded and baked into static fields once, when the class initializes. Each frame, render scales
 * the model, bobs it on a sine wave and spins it about Y before drawing it through a custom render
 * type.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.talrivel.genshincraft.entity.misc.DendroCore;
import net.talrivel.genshincraft.render.ParticlesRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.client.model.geometry.StandaloneGeometryBakingContext;
import net.neoforged.neoforge.client.model.obj.ObjLoader;
import net.neoforged.neoforge.client.model.obj.ObjModel;
import net.neoforged.neoforge.client.model.renderable.CompositeRenderable;

import org.jetbrains.annotations.NotNull;

public class DendroCoreRenderer extends EntityRenderer<DendroCore> {
    private static final ResourceLocation LOCATION = ResourceLocation.fromNamespaceAndPath("genshincraft", "models/entity/dendro_core.obj");
    private static final ObjModel DendroCoreModel = ObjLoader.INSTANCE.loadModel(new ObjModel.ModelSettings(LOCATION, true, true, true, false, null));
    /**
     * Baked once into a renderable that every core instance shares.
     */
    private static final CompositeRenderable DendroCoreRenderable = DendroCoreModel.bakeRenderable(StandaloneGeometryBakingContext.create(LOCATION));

    public DendroCoreRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(@NotNull DendroCore entity) {
        return ResourceLocation.withDefaultNamespace("");
    }

    @Override
    protected int getSkyLightLevel(@NotNull DendroCore entity, @NotNull BlockPos pos) {
        // Fixed values, so the core's light does not depend on where it stands.
        return 15;
    }

    @Override
    protected int getBlockLightLevel(@NotNull DendroCore entity, @NotNull BlockPos pos) {
        return 8;
    }

    @Override
    public void render(@NotNull DendroCore entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        // A new entry goes into ParticlesRenderer.renders on every frame this core renders while
        // in hyperbloom, carrying that frame's partial tick.
        if (entity.isHyperbloom()) ParticlesRenderer.renders.add(new ParticlesRenderer.HyperBloom(entity, partialTicks));
        else {
            // The push/pop pair keeps the scale, bob and spin from leaking into later rendering.
            poseStack.pushPose();
            poseStack.scale(2.5f, 2.5f, 2.5f);
            // The translate comes after the scale, so its units are scaled by 2.5. The sine
            // argument advances 0.1 per tick, giving a cycle of about 63 ticks; bobOffs shifts the
            // phase per entity. Height ranges from -0.01 to 0.09 model units, which is -0.025 to
            // 0.225 blocks.
            poseStack.translate(0, Mth.sin((entity.getAge() + partialTicks) / 10 + entity.bobOffs) * 0.05f + 0.04f, 0);
            poseStack.mulPose(Axis.YP.rotation(entity.getSpin(partialTicks)));
            // The CustomRenderType::create reference supplies the render type for each texture
            // location the model uses.
            DendroCoreRenderable.render(
                    poseStack,
                    buffer,
                    CustomRenderType::create,
                    packedLight,
                    OverlayTexture.NO_OVERLAY,
                    partialTicks,
                    CompositeRenderable.Transforms.EMPTY
            );
            poseStack.popPose();
        }
    }

    protected static class CustomRenderType extends RenderType {
        /**
         * Builds a position-and-texture render type with no transparency, no face culling, no
         * lightmap and no overlay. It uses a 256-byte buffer, affects crumbling and does not sort
         * on upload.
         */
        public static RenderType create(ResourceLocation location) {
            RenderType.CompositeState compositeState = RenderType.CompositeState.builder()
                    .setShaderState(POSITION_TEX_SHADER)
                    .setTextureState(new RenderStateShard.TextureStateShard(location, false, false))
                    .setTransparencyState(NO_TRANSPARENCY)
                    .setCullState(NO_CULL)
                    .setLightmapState(NO_LIGHTMAP)
                    .setOverlayState(NO_OVERLAY)
                    .createCompositeState(true);
            return RenderType.create("pos_tex", DefaultVertexFormat.POSITION_TEX, VertexFormat.Mode.QUADS, 256, true, false, compositeState);
        }

        /**
         * create builds its type through RenderType.create and never calls this constructor; the
         * subclass mainly serves to reach RenderType's protected state constants.
         */
        private CustomRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
        }
    }
}
