package net.talrivel.genshincraft.render.entity.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talrivel.genshincraft.entity.skill.ChonghuasLayeredFrostSword;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/**
 * An upright sword whose tip reaches half a block below the entity: blade, guard and hilt. Y grows
 * upward.
 */
public class ChonghuasLayeredFrostSwordModel extends EntityModel<ChonghuasLayeredFrostSword> {
	private final ModelPart bb_main;

	public ChonghuasLayeredFrostSwordModel() {
		bb_main = createBodyLayer().bakeRoot().getChild("bb_main");
	}

	private static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		meshdefinition.getRoot().addOrReplaceChild("bb_main", CubeListBuilder.create()
				.texOffs(0, 0).addBox(-1, -8, -3, 2, 32, 6)
				.texOffs(16, 0).addBox(-2, 24, -6, 4, 2, 12)
				.texOffs(16, 14).addBox(-1, 26, -1, 2, 8, 2), PartPose.ZERO);
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	/**
	 * Left empty: the renderer never poses it, so every frame draws it as baked.
	 */
	@Override
	public void setupAnim(ChonghuasLayeredFrostSword entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		bb_main.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
