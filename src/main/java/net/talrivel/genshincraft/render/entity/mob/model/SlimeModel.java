package net.talrivel.genshincraft.render.entity.mob.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

/**
 * The body every elemental slime shares: a one-block cube with a small core inside, on a 64x64
 * texture. Slimes without a model class of their own draw this one.
 */
public class SlimeModel<T extends Entity> extends EntityModel<T> {
	private final ModelPart bb_main;

	public SlimeModel() {
		MeshDefinition meshdefinition = new MeshDefinition();
		createBody(meshdefinition.getRoot());
		bb_main = LayerDefinition.create(meshdefinition, 64, 64).bakeRoot().getChild("bb_main");
	}

	/**
	 * Adds the body as the child bb_main, built upside down (Y grows downward, 24 is the ground).
	 */
	public static void createBody(PartDefinition root) {
		root.addOrReplaceChild("bb_main", CubeListBuilder.create()
				.texOffs(0, 0).addBox(-8, -16, -8, 16, 16, 16)
				.texOffs(0, 32).addBox(-3, -11, -3, 6, 6, 6), PartPose.offset(0, 24, 0));
	}

	/**
	 * Left empty: the body has no animated pose, so every frame draws it as baked.
	 */
	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		bb_main.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
