/*
 * Builds a bunny from nested parts: a body, a head on it and two ears on the head. It bakes them
 * on a 64x32 texture and keeps handles to the ears, the only parts it moves. Each frame setupAnim
 * sets the ears' Z rotation from the entity's age, and renderToBuffer draws the whole tree through
 * bb_main.
 */
package net.talrivel.genshincraft.render.entity.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talrivel.genshincraft.entity.skill.BaronBunny;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * A body, a head and two ears, built upside down (Y grows downward, 24 is the ground) like the
 * renderer's flipped frame.
 */
public class BaronBunnyModel extends EntityModel<BaronBunny> {
	private final ModelPart bb_main;
	private final ModelPart leftEar;
	private final ModelPart rightEar;

	public BaronBunnyModel() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition main = meshdefinition.getRoot().addOrReplaceChild("bb_main", CubeListBuilder.create().texOffs(0, 0).addBox(-4, -10, -3, 8, 10, 6), PartPose.offset(0, 24, 0));
		// The offset Y -10 is the top of the 10-tall body, so in this downward-Y frame the head
		// sits on it, and as a child it follows bb_main.
		PartDefinition head = main.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 16).addBox(-4, -8, -4, 8, 8, 8), PartPose.offset(0, -10, 0));
		// Each ear pivots on the head's top at Y -8, 2 pixels from centre, and extends 6 upward
		// from there, so zRot tilts it about its base.
		head.addOrReplaceChild("left_ear", CubeListBuilder.create().texOffs(32, 0).addBox(-1, -6, -0.5f, 2, 6, 1), PartPose.offset(2, -8, 0));
		head.addOrReplaceChild("right_ear", CubeListBuilder.create().texOffs(40, 0).addBox(-1, -6, -0.5f, 2, 6, 1), PartPose.offset(-2, -8, 0));
		// The 64x32 sheet is filled exactly: the head's 32x16 strip starts at row 16, below the
		// body's 16 rows.
		bb_main = LayerDefinition.create(meshdefinition, 64, 32).bakeRoot().getChild("bb_main");
		// The ears are looked up once after baking, so each frame only writes their fields.
		leftEar = bb_main.getChild("head").getChild("left_ear");
		rightEar = bb_main.getChild("head").getChild("right_ear");
	}

	/**
	 * The ears sway apart and together, one swing about every 31 ticks.
	 */
	@Override
	public void setupAnim(BaronBunny entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The period is 2π/0.2 ≈ 31.4 ticks and the peak tilt is 0.15 rad, about 8.6 degrees. For
		// example, at age 7.85 the sine is near 1, so sway ≈ 0.15.
		float sway = Mth.sin(ageInTicks * 0.2f) * 0.15f;
		// The angle is assigned, not added, so it never builds up across frames and needs no
		// reset.
		leftEar.zRot = sway;
		// The opposite sign tilts the right ear as a mirror image of the left.
		rightEar.zRot = -sway;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		bb_main.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
