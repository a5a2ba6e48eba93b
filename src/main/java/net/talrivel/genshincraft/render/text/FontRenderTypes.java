/*
 * Holds the single render type bound to one atlas, built by TextRenderType.create.
 */
package net.talrivel.genshincraft.render.text;

import net.minecraft.client.renderer.RenderType;

public record FontRenderTypes(RenderType renderType) {
    FontRenderTypes(FontAtlas atlas) {
        this(TextRenderType.create(atlas));
    }
}
