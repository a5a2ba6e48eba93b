/*
 * Defines a butterfly of one body and two flat wings, baked once at construction on a 64x64
 * texture. Each frame, setupAnim clears every part's pose and then plays the shared looping flap
 * against the entity's animation state, timed by ageInTicks. The left wing gets flap(-30) and the
 * right flap(30), so the two wings mirror each other.
 */
package net.talrivel.genshincraft.render.entity.model;

import net.talrivel.genshincraft.entity.skill.AnemoButterfly;
import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

import org.jetbrains.annotations.NotNull;

/**
 * A body with two flat wings. The wing flap is a looping keyframe animation, shared with
 * BigAnemoButterflyModel.
 */
public class AnemoButterflyModel extends HierarchicalModel<AnemoButterfly> {
	/**
	 * Half a second per flap: each wing swings from 30 degrees up to 30 degrees down and back.
	 */
	public static final AnimationDefinition animation = AnimationDefinition.Builder.withLength(0.5f).looping()
			.addAnimation("left_wing", flap(-30))
			.addAnimation("right_wing", flap(30))
			.build();
	private final ModelPart root;

	public AnemoButterflyModel() {
		root = createBodyLayer().bakeRoot();
	}

	/**
	 * Three linear rotation keys about Z: up at 0 s, -up at 0.25 s, and up again at 0.5 s. For up
	 * = 30 this gives 30, -30, 30 degrees. The last key equals the first, so the 0.5 s loop has no
	 * jump.
	 */
	private static AnimationChannel flap(float up) {
		return new AnimationChannel(AnimationChannel.Targets.ROTATION,
				new Keyframe(0, KeyframeAnimations.degreeVec(0, 0, up), AnimationChannel.Interpolations.LINEAR),
				new Keyframe(0.25f, KeyframeAnimations.degreeVec(0, 0, -up), AnimationChannel.Interpolations.LINEAR),
				new Keyframe(0.5f, KeyframeAnimations.degreeVec(0, 0, up), AnimationChannel.Interpolations.LINEAR));
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();
		partdefinition.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-1, 0, -4, 2, 2, 8), PartPose.ZERO);
		// Zero-thick planes hinged at the body's sides.
		partdefinition.addOrReplaceChild("left_wing", CubeListBuilder.create().texOffs(0, 10).addBox(0, 0, -6, 12, 0, 12), PartPose.offset(1, 1, 0));
		// The box spans X -12 to 0, so from its hinge at X -1 it reaches outward, mirroring the
		// left wing's X 0 to 12 from X 1.
		partdefinition.addOrReplaceChild("right_wing", CubeListBuilder.create().texOffs(0, 22).addBox(-12, 0, -6, 12, 0, 12), PartPose.offset(-1, 1, 0));
		// The texture strips stack down the sheet: body in rows 0-9, left wing 10-21, right wing
		// 22-33.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void setupAnim(@NotNull AnemoButterfly entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Keyframes add to the current pose, so it is reset first.
		root.getAllParts().forEach(ModelPart::resetPose);
		// Elapsed animation time comes from ageInTicks, so frames between ticks are interpolated
		// too.
		animate(entity.animationState, animation, ageInTicks);
	}

	@Override
	public @NotNull ModelPart root() {
		return root;
	}
}
