/*
 * A glyph packed into an atlas, holding its render type, its metrics and its UV rectangle. render
 * draws it as one textured quad.
 */
package net.talrivel.genshincraft.render.text;

import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class Glyph {
    final FontRenderTypes renderTypes;
    final Info info;
    final float u0, u1, v0, v1;

    public Glyph(FontRenderTypes renderTypes, Info info, float u0, float u1, float v0, float v1) {
        this.renderTypes = renderTypes;
        this.info = info;
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
    }

    /**
     * Metrics are measured in oversampled pixels and divided by scale to give output units. For
     * example, with scale 2, bearingX 2 and width 8, the quad spans x = 1 to 5 before x is added.
     * In italic, each edge's x is shifted by 1 - 0.25*y, which makes the quad lean.
     */
    public void render(boolean italic, int scale, float x, float y, Matrix4f matrix, VertexConsumer builder, int light, Vector4f tlc, Vector4f blc) {
        float minX = (info.bearingX) / scale;
        float maxX = minX + (float) info.width / scale;
        float minY = (7 - info.bearingY) / scale;
        float maxY = minY + (float) info.height / scale;

        minX += x;
        maxX += x;
        minY += y;
        maxY += y;

        float offA = italic ? 1.0f - 0.25f * minY : 0, offB = italic ? 1.0f - 0.25f * maxY : 0;

        // Vertices are added in the order top-left, bottom-left, bottom-right, top-right. tlc
        // colours the top edge and blc the bottom edge, giving a vertical gradient.
        builder.addVertex(matrix, minX + offA, minY, 0.0f).setColor(tlc.x, tlc.y, tlc.z, tlc.w).setUv(u0, v0).setUv1(0, 0).setLight(light);
        builder.addVertex(matrix, minX + offB, maxY, 0.0f).setColor(blc.x, blc.y, blc.z, blc.w).setUv(u0, v1).setUv1(0, 1).setLight(light);
        builder.addVertex(matrix, maxX + offB, maxY, 0.0f).setColor(blc.x, blc.y, blc.z, blc.w).setUv(u1, v1).setUv1(1, 1).setLight(light);
        builder.addVertex(matrix, maxX + offA, minY, 0.0f).setColor(tlc.x, tlc.y, tlc.z, tlc.w).setUv(u1, v0).setUv1(1, 0).setLight(light);
    }

    public record Info(float bearingX, float bearingY, int width, int height, float advance) {
    }
}
