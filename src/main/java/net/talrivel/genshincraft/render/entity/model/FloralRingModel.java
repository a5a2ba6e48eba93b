package net.talrivel.genshincraft.render.entity.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talrivel.genshincraft.entity.skill.FloralRing;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Six flat petals in a ring, 6 to 9 pixels out from the centre. Y grows upward.
 */
public class FloralRingModel extends EntityModel<FloralRing> {
	private final ModelPart bb_main;

	public FloralRingModel() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition main = meshdefinition.getRoot().addOrReplaceChild("bb_main", CubeListBuilder.create(), PartPose.ZERO);
		for (int i = 0; i < 6; i++)
			main.addOrReplaceChild("petal_" + i, CubeListBuilder.create().texOffs(0, 0).addBox(-2, 0, -9, 4, 1, 3),
					PartPose.offsetAndRotation(0, 0, 0, 0, i * Mth.TWO_PI / 6, 0));
		bb_main = LayerDefinition.create(meshdefinition, 32, 16).bakeRoot().getChild("bb_main");
	}

	/**
	 * Left empty: the renderer never poses it, so every frame draws it as baked.
	 */
	@Override
	public void setupAnim(FloralRing entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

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
