// Stand-in for NeoForge's net.neoforged.neoforge.client.model.renderable.CompositeRenderable (draws nothing).
package net.neoforged.neoforge.client.model.renderable;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

public class CompositeRenderable {
    /**
     * The empty body draws nothing, unlike NeoForge's, which renders each part's quads into the
     * buffers.
     */
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, Function<ResourceLocation, RenderType> textureRenderTypeLookup, int lightmap, int overlay, float partialTick, Transforms context) {
    }

    public static class Transforms {
        public static final Transforms EMPTY = new Transforms(Map.of());
        private final Map<String, Matrix4f> parts;

        private Transforms(Map<String, Matrix4f> parts) {
            this.parts = parts;
        }
    }
}
