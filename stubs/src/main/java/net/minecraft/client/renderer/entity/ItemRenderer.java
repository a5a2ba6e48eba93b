// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer (item models by item; draws nothing).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    private final Map<Item, BakedModel> models = new HashMap<>();
    private final BakedModel missingModel = new SimpleBakedModel(false, false);

    public void register(Item item, BakedModel model) {
        models.put(item, model);
    }

    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        // Level, entity and seed are ignored here, unlike Minecraft, which uses them to resolve
        // the model's overrides.
        return models.getOrDefault(stack.getItem(), missingModel);
    }

    /**
     * Draws nothing, whereas Minecraft renders the model's quads.
     */
    public void render(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay, BakedModel model) {
    }

    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int light, int overlay, PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        renderStatic(null, stack, displayContext, false, poseStack, buffer, level, light, overlay, seed);
    }

    public void renderStatic(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, Level level, int light, int overlay, int seed) {
        if (!stack.isEmpty()) render(stack, displayContext, leftHand, poseStack, buffer, light, overlay, getModel(stack, level, entity, seed));
    }
}
