// Stand-in for Minecraft's net.minecraft.client.renderer.Sheets (shared atlas render types).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

public class Sheets {
    /**
     * Only the block-atlas texture is set here, whereas Minecraft's version is the translucent,
     * lit item-entity type over that atlas.
     */
    private static final RenderType TRANSLUCENT_CULL_BLOCK_SHEET = RenderType.create("translucent_cull_block_sheet", DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, true, true,
            RenderType.CompositeState.builder().setTextureState(new RenderStateShard.TextureStateShard(net.minecraft.client.renderer.texture.TextureAtlas.LOCATION_BLOCKS, false, false)).createCompositeState(true));

    public static RenderType translucentCullBlockSheet() {
        return TRANSLUCENT_CULL_BLOCK_SHEET;
    }
}
