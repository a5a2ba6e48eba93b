/*
 * Declares a glyph render call that takes an italic flag, a position, a transform matrix, a vertex
 * buffer, packed light, and foreground and background colors.
 */
package net.talrivel.genshincraft.interfaces;

import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface IBakedGlyph {
    void render(boolean pItalic, float pX, float pY, Matrix4f pMatrix, VertexConsumer pBuffer, int pPackedLight, Vector4f pColor, Vector4f pBackgroundColor);
}
