/*
 * Builds a fixed lantern mesh, a 6x8x6 body with a 4x2x4 cap, once at construction on a 32x32
 * texture. Each frame, renderToBuffer draws bb_main unchanged.
 */
package net.talrivel.genshincraft.render.entity.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talrivel.genshincraft.entity.skill.LightningRoseLantern;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/**
 * A lantern body with a small cap, standing on the entity position. Y grows upward.
 */
public class LightningRoseLanternModel extends EntityModel<LightningRoseLantern> {
	private final ModelPart bb_main;

	public LightningRoseLanternModel() {
		// Only bb_main is kept and drawn; the baked root itself is not used again.
		bb_main = createBodyLayer().bakeRoot().getChild("bb_main");
	}

	private static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		// With PartPose.ZERO and Y growing upward, the body spans Y 0 to 8 and the cap Y 8 to 10,
		// so the cap rests on the body's top.
		meshdefinition.getRoot().addOrReplaceChild("bb_main", CubeListBuilder.create()
				.texOffs(0, 0).addBox(-3, 0, -3, 6, 8, 6)
				.texOffs(0, 14).addBox(-2, 8, -2, 4, 2, 4), PartPose.ZERO);
		// The texture strips fit the sheet: the body uses 24x14 from (0,0), and the cap's 16x6
		// strip starts at row 14, where the body's ends.
		return LayerDefinition.create(meshdefinition, 32, 32);
	}

	/**
	 * Left empty: the renderer never poses it, so every frame draws it as baked.
	 */
	@Override
	public void setupAnim(LightningRoseLantern entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		bb_main.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
