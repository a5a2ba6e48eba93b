// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource (hands out vertex sinks that drop data).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    static BufferSource immediate(ByteBufferBuilder buffer) {
        return new BufferSource(buffer);
    }

    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        protected final ByteBufferBuilder sharedBuffer;
        protected final Map<RenderType, Batch> pending = new LinkedHashMap<>();

        protected BufferSource(ByteBufferBuilder sharedBuffer) {
            this.sharedBuffer = sharedBuffer;
        }

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return pending.computeIfAbsent(renderType, t -> new Batch());
        }

        /**
         * Ends every pending batch, not only the most recent one as Minecraft does.
         */
        public void endLastBatch() {
            endBatch();
        }

        /**
         * Only switches each pending type's render state on and off and draws nothing, unlike
         * Minecraft, which uploads and draws each batch's vertices.
         */
        public void endBatch() {
            pending.keySet().forEach(type -> {
                type.setupRenderState();
                type.clearRenderState();
            });
            pending.clear();
        }

        public void endBatch(RenderType renderType) {
            if (pending.remove(renderType) != null) {
                renderType.setupRenderState();
                renderType.clearRenderState();
            }
        }
    }

    final class Batch implements VertexConsumer {
        private int vertices;

        public int vertexCount() {
            return vertices;
        }

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            vertices++;
            return this;
        }

        @Override
        public VertexConsumer setColor(int r, int g, int b, int a) {
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer setUv1(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer setUv2(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            return this;
        }
    }
}
