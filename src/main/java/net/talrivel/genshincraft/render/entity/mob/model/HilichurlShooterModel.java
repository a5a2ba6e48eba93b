/*
 * Builds the shooter's mesh once in the constructor by attaching a crossbow to the part returned
 * by HilichurlModel.createBody, then bakes it on a 64x64 texture. Posing and hand placement both
 * delegate to HilichurlModel's static helpers, handing them the same baked root.
 */
package net.talrivel.genshincraft.render.entity.mob.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.talrivel.genshincraft.entity.mob.hilichurl.HilichurlShooter;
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
 * The hilichurl body with a crossbow, stock and bow, in the right hand.
 */
public class HilichurlShooterModel extends HierarchicalModel<HilichurlShooter> implements ArmedModel {
	private final ModelPart root;

	public HilichurlShooterModel() {
		MeshDefinition meshdefinition = new MeshDefinition();
		// The stock is a 2x2x10 box along Z from Z -9 to 1. The bow is a 10-wide, 1-thick bar
		// across its front end at Z -9. With PartPose.ZERO it moves with the part it is attached
		// to.
		HilichurlModel.createBody(meshdefinition.getRoot()).addOrReplaceChild("crossbow", CubeListBuilder.create()
				.texOffs(32, 32).addBox(-2, 6, -9, 2, 2, 10)
				.texOffs(32, 44).addBox(-6, 6, -9, 10, 1, 1), PartPose.ZERO);
		// The crossbow's texture strips fit the 64x64 sheet: the stock uses 24x12 from (32,32) to
		// row 44, where the bow's 22x2 strip starts.
		root = LayerDefinition.create(meshdefinition, 64, 64).bakeRoot();
	}

	@Override
	public void setupAnim(@NotNull HilichurlShooter entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		HilichurlModel.poseBody(root, limbSwing, limbSwingAmount, netHeadYaw, headPitch);
	}

	@Override
	public void translateToHand(@NotNull HumanoidArm side, @NotNull PoseStack poseStack) {
		// Held items take the transform of the arm part that HilichurlModel.arm picks for the
		// given side.
		HilichurlModel.arm(root, side).translateAndRotate(poseStack);
	}

	@Override
	public @NotNull ModelPart root() {
		return root;
	}
}
