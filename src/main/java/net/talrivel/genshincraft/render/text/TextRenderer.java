/*
 * Draws a string from left to right in a registered font. Each char is looked up at size ×
 * oversample pixels. Chars without a glyph are skipped without moving the pen, and x advances by
 * each glyph's advance divided by oversample.
 */
package net.talrivel.genshincraft.render.text;

import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public final class TextRenderer {
    public static void renderText(String font, String text, Matrix4f matrix, MultiBufferSource source, int size, int oversample, boolean italics, float x, float y, int light, Vector4f tlc, Vector4f blc) {
        CharCodeMap fontLoader = FontManager.getInstance().getFont(font);
        char[] chars = text.toCharArray();
        for (char code : chars) {
            // Worked example: size 8 with oversample 4 rasterizes at 32 pixels, and Glyph.render
            // divides by 4 to bring the geometry back to 8 units.
            Glyph glyph = fontLoader.getGlyph(size * oversample, code);
            if (glyph == null) {
                continue;
            }
            glyph.render(italics, oversample, x, y, matrix, source.getBuffer(glyph.renderTypes.renderType()), light, tlc, blc);
            x += glyph.info.advance() / oversample;
        }
    }
}
