/*
 * Builds the shared hilichurl body through HilichurlModel, hangs a club on the right arm, and
 * hands posing and hand placement back to HilichurlModel's static helpers, so the fighter walks
 * just like the plain hilichurl.
 */
package net.talrivel.genshincraft.render.entity.mob.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.talrivel.genshincraft.entity.mob.hilichurl.HilichurlFighter;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.HumanoidArm;

import org.jetbrains.annotations.NotNull;

/**
 * The hilichurl body with a club held forward in the right hand.
 */
public class HilichurlFighterModel extends HierarchicalModel<HilichurlFighter> implements ArmedModel {
	private final ModelPart root;

	public HilichurlFighterModel() {
		MeshDefinition meshdefinition = new MeshDefinition();
		// createBody returns the right arm, so the club is its child and swings with it; the box
		// spans z -10 to 2 and y 6 to 9, near the hand end of the arm and reaching forward past
		// it.
		HilichurlModel.createBody(meshdefinition.getRoot()).addOrReplaceChild("club", CubeListBuilder.create().texOffs(32, 32).addBox(-2.5f, 6, -10, 3, 3, 12), PartPose.ZERO);
		root = LayerDefinition.create(meshdefinition, 64, 64).bakeRoot();
	}

	@Override
	public void setupAnim(@NotNull HilichurlFighter entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The club needs no posing of its own because it rides on the right arm.
		HilichurlModel.poseBody(root, limbSwing, limbSwingAmount, netHeadYaw, headPitch);
	}

	@Override
	public void translateToHand(@NotNull HumanoidArm side, @NotNull PoseStack poseStack) {
		// Held items are placed at the arm's pivot and rotation; the club is model geometry, not a
		// held item.
		HilichurlModel.arm(root, side).translateAndRotate(poseStack);
	}

	@Override
	public @NotNull ModelPart root() {
		return root;
	}
}
