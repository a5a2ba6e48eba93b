/*
 * Model for the big anemo butterfly. It reuses the mesh and keyframe animation that
 * AnemoButterflyModel defines. Each frame, setupAnim resets every part to its baked pose and then
 * plays the entity's animationState at ageInTicks. root() hands the same baked tree to
 * HierarchicalModel.
 */
package net.talrivel.genshincraft.render.entity.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talrivel.genshincraft.entity.skill.BigAnemoButterfly;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;

import org.jetbrains.annotations.NotNull;

public class BigAnemoButterflyModel extends HierarchicalModel<BigAnemoButterfly> {
	private final ModelPart root;

	public BigAnemoButterflyModel() {
		root = AnemoButterflyModel.createBodyLayer().bakeRoot();
	}

	@Override
	public void setupAnim(@NotNull BigAnemoButterfly entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The pose is reset first so that offsets written by the previous frame's animation do not
		// pile up on top of this frame's.
		root.getAllParts().forEach(ModelPart::resetPose);
		animate(entity.animationState, AnemoButterflyModel.animation, ageInTicks);
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		root.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}

	@Override
	public @NotNull ModelPart root() {
		return root;
	}
}
