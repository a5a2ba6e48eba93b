// Stand-in for Minecraft's net.minecraft.client.gui.font.glyphs.BakedGlyph (a glyph's atlas UVs and quad bounds).
package net.minecraft.client.gui.font.glyphs;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.font.GlyphRenderTypes;
import net.minecraft.client.renderer.RenderType;
import org.joml.Matrix4f;

/**
 * Only effect quads are drawn by this stub; Minecraft's class also has a method that draws the
 * glyph's own quad.
 */
public class BakedGlyph {
    public final GlyphRenderTypes renderTypes;
    private final float u0;
    private final float u1;
    private final float v0;
    private final float v1;
    private final float left;
    private final float right;
    private final float up;
    private final float down;

    public BakedGlyph(GlyphRenderTypes renderTypes, float u0, float u1, float v0, float v1, float left, float right, float up, float down) {
        this.renderTypes = renderTypes;
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
        this.left = left;
        this.right = right;
        this.up = up;
        this.down = down;
    }

    public void renderEffect(Effect effect, Matrix4f pose, VertexConsumer buffer, int packedLight) {
        buffer.addVertex(pose, effect.x0, effect.y0, effect.depth).setColor(effect.r, effect.g, effect.b, effect.a).setUv(u0, v0).setLight(packedLight);
        buffer.addVertex(pose, effect.x1, effect.y0, effect.depth).setColor(effect.r, effect.g, effect.b, effect.a).setUv(u0, v1).setLight(packedLight);
        buffer.addVertex(pose, effect.x1, effect.y1, effect.depth).setColor(effect.r, effect.g, effect.b, effect.a).setUv(u1, v1).setLight(packedLight);
        buffer.addVertex(pose, effect.x0, effect.y1, effect.depth).setColor(effect.r, effect.g, effect.b, effect.a).setUv(u1, v0).setLight(packedLight);
    }

    public RenderType renderType(Font.DisplayMode mode) {
        return renderTypes.select(mode);
    }

    public static class Effect {
        protected final float x0;
        protected final float y0;
        protected final float x1;
        protected final float y1;
        protected final float depth;
        protected final float r;
        protected final float g;
        protected final float b;
        protected final float a;

        public Effect(float x0, float y0, float x1, float y1, float depth, float r, float g, float b, float a) {
            this.x0 = x0;
            this.y0 = y0;
            this.x1 = x1;
            this.y1 = y1;
            this.depth = depth;
            this.r = r;
            this.g = g;
            this.b = b;
            this.a = a;
        }
    }
}
