// Stand-in for Minecraft's net.minecraft.client.renderer.block.BlockRenderDispatcher (block models by state; draws nothing).
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class BlockRenderDispatcher {
    private final Map<BlockState, BakedModel> models = new HashMap<>();
    private final BakedModel missingModel = new SimpleBakedModel(true, true);

    public void register(BlockState state, BakedModel model) {
        models.put(state, model);
    }

    public BakedModel getBlockModel(BlockState state) {
        return models.getOrDefault(state, missingModel);
    }

    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay, ModelData modelData, RenderType renderType) {
        // Only fetches the buffer and writes no quads, whereas Minecraft renders the block's model
        // into it.
        if (renderType != null) buffer.getBuffer(renderType);
    }
}
