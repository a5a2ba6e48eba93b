/*
 * Builds the render type used for atlas text. It uses the see-through text-intensity shader
 * sampling the atlas as texture 0, with translucent blending, the lightmap, no depth test and
 * colour-only writes. Its quads carry position, colour, UV and lightmap per vertex. The class
 * extends RenderType only to reach its protected factory and state constants.
 */
package net.talrivel.genshincraft.render.text;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;

class TextRenderType extends RenderType {
    static RenderType create(FontAtlas atlas) {
        CompositeState state = CompositeState.builder()
                .setShaderState(RenderStateShard.RENDERTYPE_TEXT_INTENSITY_SEE_THROUGH_SHADER)
                .setTextureState(new CustomTextureStateShard(atlas))
                .setTransparencyState(RenderType.TRANSLUCENT_TRANSPARENCY)
                .setLightmapState(RenderType.LIGHTMAP)
                .setDepthTestState(RenderType.NO_DEPTH_TEST)
                .setWriteMaskState(RenderType.COLOR_WRITE)
                .createCompositeState(false);
        // Each atlas gets its own RenderType under the same name, "font_atlas", and the types
        // differ only in the texture they bind.
        return create("font_atlas", DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP, VertexFormat.Mode.QUADS, 1536, true, false, state);
    }

    private TextRenderType(String string, VertexFormat vertexFormat, VertexFormat.Mode mode, int i, boolean bl, boolean bl2, Runnable runnable, Runnable runnable2) {
        super(string, vertexFormat, mode, i, bl, bl2, runnable, runnable2);
    }

    private static class CustomTextureStateShard extends RenderStateShard.EmptyTextureStateShard {
        public CustomTextureStateShard(FontAtlas atlas) {
            // The setup action binds the atlas's GL id to sampler 0 each time the type is drawn,
            // and binds texture 0 when no atlas is given. The clear action does nothing.
            super(atlas == null ? () -> RenderSystem.setShaderTexture(0, 0) : () -> RenderSystem.setShaderTexture(0, atlas.getId()), () -> {
            });
        }
    }
}
