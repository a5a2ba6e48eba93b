// Stand-in for Minecraft's net.minecraft.client.model.EntityModel (posable entity model; draws nothing).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.function.Function;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    protected final Function<ResourceLocation, RenderType> renderType;
    public float attackTime;
    public boolean riding;
    public boolean young = true;

    protected EntityModel() {
        // Minecraft defaults to entityCutoutNoCull; this stub uses entityCutout.
        this(RenderType::entityCutout);
    }

    protected EntityModel(Function<ResourceLocation, RenderType> renderType) {
        this.renderType = renderType;
    }

    public final RenderType renderType(ResourceLocation texture) {
        return renderType.apply(texture);
    }

    public abstract void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);

    public abstract void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color);
}
