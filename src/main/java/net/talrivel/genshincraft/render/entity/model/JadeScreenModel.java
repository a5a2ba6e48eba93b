package net.talrivel.genshincraft.render.entity.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talrivel.genshincraft.entity.skill.JadeScreenEntity;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

/**
 * One upright panel standing on the entity position, facing along Z. Y grows upward.
 */
public class JadeScreenModel extends EntityModel<JadeScreenEntity> {
	private final ModelPart bb_main;

	public JadeScreenModel() {
		MeshDefinition meshdefinition = new MeshDefinition();
		meshdefinition.getRoot().addOrReplaceChild("bb_main", CubeListBuilder.create().texOffs(0, 0).addBox(-6, 0, -0.5f, 12, 9, 1), PartPose.ZERO);
		bb_main = LayerDefinition.create(meshdefinition, 32, 16).bakeRoot().getChild("bb_main");
	}

	/**
	 * Left empty: the renderer never poses it, so every frame draws it as baked.
	 */
	@Override
	public void setupAnim(JadeScreenEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		bb_main.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}

	/**
	 * Draws with this model's own render type for the texture, taken from the buffer source.
	 */
	public void renderToBuffer(PoseStack poseStack, MultiBufferSource bufferSource, ResourceLocation texture, int packedLight, int packedOverlay, int color) {
		renderToBuffer(poseStack, bufferSource.getBuffer(renderType(texture)), packedLight, packedOverlay, color);
	}
}
