/*
 * Adds a gradient glyph renderer to BakedGlyph. It emits one quad from the glyph's own bounds and
 * atlas UVs, colours the top edge with one colour and the bottom edge with a border colour, and
 * stores the corner positions from 0 to 1 in the second UV set.
 */
package net.talrivel.genshincraft.mixin.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talrivel.genshincraft.interfaces.IBakedGlyph;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;

import org.joml.Matrix4f;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(BakedGlyph.class)
public class BakedGlyphMixin implements IBakedGlyph {
	@Shadow @Final private float left;
	@Shadow @Final private float right;
	@Shadow @Final private float up;
	@Shadow @Final private float down;
	@Shadow @Final private float u0;
	@Shadow @Final private float u1;
	@Shadow @Final private float v0;
	@Shadow @Final private float v1;

	@Override
	public void render(boolean italic, float x, float y, Matrix4f pose, VertexConsumer consumer, int packedLightCoords, Vector4f color, Vector4f borderColor) {
		float x0 = x + left;
		float x1 = x + right;
		float y0 = y + up;
		float y1 = y + down;
		// The italic slant shifts x by 1 minus a quarter of each edge's y offset. For example, up
		// = -1 gives 1.25 and down = 7 gives -0.75, so the top leans right of the bottom.
		float slantTop = italic ? 1.0F - 0.25F * up : 0.0F;
		float slantBottom = italic ? 1.0F - 0.25F * down : 0.0F;
		// Corners go top-left, bottom-left, bottom-right, top-right. The uv1 values give each
		// vertex its normalised corner position within the glyph.
		consumer.addVertex(pose, x0 + slantTop, y0, 0).setColor(color.x, color.y, color.z, color.w).setUv(u0, v0).setUv1(0,0).setLight(packedLightCoords);
		consumer.addVertex(pose, x0 + slantBottom, y1, 0).setColor(borderColor.x, borderColor.y, borderColor.z, borderColor.w).setUv(u0, v1).setUv1(0,1).setLight(packedLightCoords);
		consumer.addVertex(pose, x1 + slantBottom, y1, 0).setColor(borderColor.x, borderColor.y, borderColor.z, borderColor.w).setUv(u1, v1).setUv1(1,1).setLight(packedLightCoords);
		consumer.addVertex(pose, x1 + slantTop, y0, 0).setColor(color.x, color.y, color.z, color.w).setUv(u1, v0).setUv1(1,0).setLight(packedLightCoords);
	}
}
