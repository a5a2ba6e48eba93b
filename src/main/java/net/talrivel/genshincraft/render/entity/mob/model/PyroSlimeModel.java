/*
 * Entity model for the pyro slime, built on the common SlimeModel.createBody mesh. The constructor
 * bakes the layer and holds its "bb_main" part, and renderToBuffer forwards the pose, buffer,
 * light, overlay and colour to that part. setupAnim does nothing, so the model has no per-frame
 * movement.
 */
package net.talrivel.genshincraft.render.entity.mob.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talrivel.genshincraft.entity.mob.slime.PyroSlime;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class PyroSlimeModel extends EntityModel<PyroSlime> {
	private final ModelPart bb_main;

	public PyroSlimeModel() {
		ModelPart root = createBodyLayer().bakeRoot();
		// The lookup is by name and depends on createBody defining a child called "bb_main".
		bb_main = root.getChild("bb_main");
	}

	private static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();
		SlimeModel.createBody(partdefinition);
		// Declares a 64 by 64 texture, the size that the shared mesh's UVs assume.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void setupAnim(PyroSlime entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		bb_main.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
