package net.talrivel.genshincraft.render.entity.mob.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.talrivel.genshincraft.entity.mob.hilichurl.Hilichurl;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

import org.jetbrains.annotations.NotNull;

/**
 * A short, stocky humanoid on a 64x64 texture. Its body, walk cycle and hands are shared with the
 * fighter and shooter models, which hang their weapon on the right arm.
 */
public class HilichurlModel extends HierarchicalModel<Hilichurl> implements ArmedModel {
	private final ModelPart root;

	public HilichurlModel() {
		MeshDefinition meshdefinition = new MeshDefinition();
		createBody(meshdefinition.getRoot());
		root = LayerDefinition.create(meshdefinition, 64, 64).bakeRoot();
	}

	/**
	 * Adds head, body, arms and legs to root, built upside down (Y grows downward, 24 is the
	 * ground), and returns the right arm so a weapon can be added to it.
	 */
	public static PartDefinition createBody(PartDefinition root) {
		root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4, -8, -4, 8, 8, 8), PartPose.offset(0, 4, 0));
		root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 16).addBox(-4.5f, 0, -2.5f, 9, 10, 5), PartPose.offset(0, 4, 0));
		root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(32, 16).addBox(-1, -2, -2, 4, 10, 4), PartPose.offset(5.5f, 6, 0));
		root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(16, 32).addBox(-2, 0, -2, 4, 10, 4), PartPose.offset(2, 14, 0));
		root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 32).addBox(-2, 0, -2, 4, 10, 4), PartPose.offset(-2, 14, 0));
		return root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(48, 16).addBox(-3, -2, -2, 4, 10, 4), PartPose.offset(-5.5f, 6, 0));
	}

	/**
	 * Turns the head to the look angles and swings each arm and leg against its opposite with the
	 * limb swing.
	 */
	public static void poseBody(ModelPart root, float limbSwing, float limbSwingAmount, float netHeadYaw, float headPitch) {
		ModelPart head = root.getChild("head");
		head.yRot = netHeadYaw * Mth.DEG_TO_RAD;
		head.xRot = headPitch * Mth.DEG_TO_RAD;
		float swing = Mth.cos(limbSwing * 0.6662f) * limbSwingAmount;
		root.getChild("right_arm").xRot = -swing;
		root.getChild("left_arm").xRot = swing;
		root.getChild("right_leg").xRot = swing * 1.4f;
		root.getChild("left_leg").xRot = -swing * 1.4f;
	}

	public static ModelPart arm(ModelPart root, HumanoidArm side) {
		return root.getChild(side == HumanoidArm.LEFT ? "left_arm" : "right_arm");
	}

	@Override
	public void setupAnim(@NotNull Hilichurl entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		poseBody(root, limbSwing, limbSwingAmount, netHeadYaw, headPitch);
	}

	@Override
	public void translateToHand(@NotNull HumanoidArm side, @NotNull PoseStack poseStack) {
		arm(root, side).translateAndRotate(poseStack);
	}

	@Override
	public @NotNull ModelPart root() {
		return root;
	}
}
