package net.talrivel.genshincraft.render.entity.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talrivel.genshincraft.entity.skill.RaincutterSword;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Three hanging swords a third of a turn apart, one block out from the centre, circling it. Y
 * grows downward, as the renderer turns the model upside down.
 */
public class RaincutterSwordModel extends EntityModel<RaincutterSword> {
	private final ModelPart swords;

	public RaincutterSwordModel() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition ring = meshdefinition.getRoot().addOrReplaceChild("swords", CubeListBuilder.create(), PartPose.ZERO);
		// Blade below, guard on top of it.
		for (int i = 0; i < 3; i++)
			ring.addOrReplaceChild("sword_" + i, CubeListBuilder.create()
					.texOffs(0, 0).addBox(-0.5f, 0, -17, 1, 14, 2)
					.texOffs(6, 0).addBox(-1, -1, -18, 2, 1, 4), PartPose.offsetAndRotation(0, 0, 0, 0, i * Mth.TWO_PI / 3, 0));
		swords = LayerDefinition.create(meshdefinition, 32, 32).bakeRoot().getChild("swords");
	}

	/**
	 * Turns the ring 0.25 radians per tick, a full circle about every 25 ticks.
	 */
	@Override
	public void setupAnim(RaincutterSword entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		swords.yRot = ageInTicks * 0.25f % Mth.TWO_PI;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		swords.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
