// Stand-in for Minecraft's net.minecraft.client.gui.font.GlyphRenderTypes (render types of a glyph per display mode).
package net.minecraft.client.gui.font;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public record GlyphRenderTypes(RenderType normal, RenderType seeThrough, RenderType polygonOffset) {
    public static GlyphRenderTypes createForColorTexture(ResourceLocation texture) {
        return new GlyphRenderTypes(RenderType.text(texture), RenderType.textSeeThrough(texture), RenderType.textPolygonOffset(texture));
    }

    public RenderType select(Font.DisplayMode mode) {
        return switch (mode) {
            case NORMAL -> normal;
            case SEE_THROUGH -> seeThrough;
            case POLYGON_OFFSET -> polygonOffset;
        };
    }
}
