package net.talrivel.genshincraft.render.entity.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talrivel.genshincraft.entity.skill.PyronadoEntity;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Three flame columns a third of a turn apart, about two blocks out from the centre. Built upside
 * down (Y grows downward, 24 is the ground); the renderer supplies the spin.
 */
public class PyronadoModel extends EntityModel<PyronadoEntity> {
	private final ModelPart bb_main;

	public PyronadoModel() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition main = meshdefinition.getRoot().addOrReplaceChild("bb_main", CubeListBuilder.create(), PartPose.offset(0, 24, 0));
		for (int i = 0; i < 3; i++)
			main.addOrReplaceChild("flame_" + i, CubeListBuilder.create().texOffs(0, 0).addBox(-2, -20, -34, 4, 16, 4),
					PartPose.offsetAndRotation(0, 0, 0, 0, i * Mth.TWO_PI / 3, 0));
		bb_main = LayerDefinition.create(meshdefinition, 32, 32).bakeRoot().getChild("bb_main");
	}

	/**
	 * Left empty: the renderer never poses it, so every frame draws it as baked.
	 */
	@Override
	public void setupAnim(PyronadoEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		bb_main.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
