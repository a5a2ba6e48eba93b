// Stand-in for Minecraft's net.minecraft.client.gui.font.glyphs.EmptyGlyph (a glyph with no area).
package net.minecraft.client.gui.font.glyphs;

import net.minecraft.client.gui.font.GlyphRenderTypes;
import net.minecraft.resources.ResourceLocation;

public class EmptyGlyph extends BakedGlyph {
    public EmptyGlyph() {
        super(GlyphRenderTypes.createForColorTexture(ResourceLocation.withDefaultNamespace("")), 0, 0, 0, 0, 0, 0, 0, 0);
    }
}
