/*
 * Wraps another MultiBufferSource and, before asking the delegate for a buffer, swaps selected
 * render types for the replacement produced by createReplace; every other render type is passed on
 * unchanged.
 */
package net.talrivel.genshincraft.render;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talrivel.genshincraft.interfaces.IReplaceAble;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;

import org.jetbrains.annotations.NotNull;

public class WrapBufferSource implements MultiBufferSource {
    private final MultiBufferSource delegate;

    public WrapBufferSource(MultiBufferSource delegate) {
        this.delegate = delegate;
    }

    @Override
    @NotNull
    public VertexConsumer getBuffer(RenderType renderType) {
        // A swap needs all of these: a composite type, a present shader that is not the eyes
        // shader, and a texture state whose texture is present. An empty shader, any other kind of
        // texture state shard, or an absent texture falls through to the plain delegate call.
        if (renderType instanceof RenderType.CompositeRenderType composite) {
            var shader = composite.state.shaderState.shader.orElse(null);
            if (shader != null && shader.get() != GameRenderer.getRendertypeEyesShader()
                    && composite.state.textureState instanceof RenderStateShard.TextureStateShard textureState
                    && textureState.texture.isPresent()) {
                // IReplaceAble is mixed into the render type at runtime
                var wrap = (RenderType.CompositeRenderType) ((IReplaceAble) (Object) composite).createReplace();
                return delegate.getBuffer(wrap);
            }
        }
        return delegate.getBuffer(renderType);
    }
}
