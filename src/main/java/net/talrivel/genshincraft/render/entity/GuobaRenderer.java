/*
 * Renders Guoba from an OBJ model that is loaded and baked into a renderable once, when this class
 * first loads. Each frame scales it by 1.5, turns it to the entity's yaw and draws it with a
 * cutout render type under the world light at its position.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.talrivel.genshincraft.entity.skill.Guoba;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.model.geometry.StandaloneGeometryBakingContext;
import net.neoforged.neoforge.client.model.obj.ObjLoader;
import net.neoforged.neoforge.client.model.obj.ObjModel;
import net.neoforged.neoforge.client.model.renderable.CompositeRenderable;

import org.jetbrains.annotations.NotNull;

public class GuobaRenderer extends EntityRenderer<Guoba> {
    private static final ResourceLocation LOCATION = ResourceLocation.fromNamespaceAndPath("genshincraft", "models/entity/guoba.obj");
    /**
     * Loaded in a static initializer, so a missing or broken model file fails when the class loads
     * rather than at draw time.
     */
    private static final ObjModel model = ObjLoader.INSTANCE.loadModel(new ObjModel.ModelSettings(LOCATION, true, true, true, false, null));
    /**
     * Baking once here lets every Guoba share a single renderable instead of rebuilding geometry
     * each frame.
     */
    private static final CompositeRenderable renderable = model.bakeRenderable(StandaloneGeometryBakingContext.create(LOCATION));

    public GuobaRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(Guoba guoba) {
        return ResourceLocation.withDefaultNamespace("");
    }

    @Override
    public void render(@NotNull Guoba entity, float entityYaw, float partialTicks, PoseStack poseStack, @NotNull MultiBufferSource bufSrc, int packedLightIn) {
        poseStack.pushPose();
        poseStack.scale(1.5f, 1.5f, 1.5f);
        // Rotating about the negative Y axis by entityYaw turns the model to face the entity's
        // heading.
        poseStack.mulPose(Axis.YN.rotationDegrees(entityYaw));
        // RenderType::entityCutout is applied to each material's texture; unlike most renderers
        // here, packedLightIn is passed so Guoba is lit by the world.
        renderable.render(poseStack, bufSrc, RenderType::entityCutout, packedLightIn, OverlayTexture.NO_OVERLAY, partialTicks, CompositeRenderable.Transforms.EMPTY);
        poseStack.popPose();
    }
}
