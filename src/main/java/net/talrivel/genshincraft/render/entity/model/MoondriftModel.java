package net.talrivel.genshincraft.render.entity.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talrivel.genshincraft.entity.misc.Moondrift;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/**
 * One small cube resting on the ground, built upside down (Y grows downward, 24 is the ground).
 */
public class MoondriftModel extends EntityModel<Moondrift> {
	private final ModelPart bb_main;

	public MoondriftModel() {
		bb_main = createBodyLayer().bakeRoot().getChild("bb_main");
	}

	private static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		meshdefinition.getRoot().addOrReplaceChild("bb_main", CubeListBuilder.create()
				.texOffs(0, 0).addBox(-3, -6, -3, 6, 6, 6), PartPose.offset(0, 24, 0));
		return LayerDefinition.create(meshdefinition, 32, 16);
	}

	/**
	 * Left empty: the renderer never poses it, so every frame draws it as baked.
	 */
	@Override
	public void setupAnim(Moondrift entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		bb_main.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
