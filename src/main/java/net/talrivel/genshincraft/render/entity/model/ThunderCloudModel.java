package net.talrivel.genshincraft.render.entity.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talrivel.genshincraft.entity.misc.ThunderCloud;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/**
 * A flat cloud slab with a smaller puff on top, built upside down (Y grows downward, 24 is the
 * entity position).
 */
public class ThunderCloudModel extends EntityModel<ThunderCloud> {
	private final ModelPart bb_main;

	public ThunderCloudModel() {
		bb_main = createBodyLayer().bakeRoot().getChild("bb_main");
	}

	private static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		meshdefinition.getRoot().addOrReplaceChild("bb_main", CubeListBuilder.create()
				.texOffs(0, 0).addBox(-12, -6, -12, 24, 6, 24)
				.texOffs(0, 30).addBox(-7, -10, -7, 14, 4, 14), PartPose.offset(0, 24, 0));
		return LayerDefinition.create(meshdefinition, 128, 64);
	}

	/**
	 * Left empty: the renderer never poses it, so every frame draws it as baked.
	 */
	@Override
	public void setupAnim(ThunderCloud entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		bb_main.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
