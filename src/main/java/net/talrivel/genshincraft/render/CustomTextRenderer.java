/*
 * A character sink that draws text glyph by glyph into a buffer source with a color gradient: each
 * glyph gets a start color, which is the style color when set and otherwise the given start, plus
 * the shared end color, passed to the glyph's render through IBakedGlyph. accept moves x by each
 * glyph's advance and collects strikethrough and underline rectangles. finish must be called after
 * all characters to add the optional background box and flush every collected rectangle with the
 * default font's white glyph. A shadow pass dims RGB to a quarter and offsets the glyphs.
 */
package net.talrivel.genshincraft.render;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.font.GlyphInfo;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.talrivel.genshincraft.interfaces.IBakedGlyph;
import net.talrivel.genshincraft.misc.Helper;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.gui.font.glyphs.EmptyGlyph;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.FormattedCharSink;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Vector4f;

@OnlyIn(Dist.CLIENT)
public class CustomTextRenderer implements FormattedCharSink {
	private final Font font;
	private final MultiBufferSource bufferSource;
	private final boolean dropShadow;
	/**
	 * 0.25 for the shadow pass and 1 otherwise; it scales RGB but never alpha.
	 */
	private final float dimFactor;
	private final Vector4f start;
	private final Vector4f end;
	private final Matrix4f pose;
	private final int packedLight;
	/**
	 * Pen position, moved right by every accepted glyph's advance; finish uses it as the right
	 * edge of the background.
	 */
	private float x;
	private final float y;
	@Nullable
	private List<BakedGlyph.Effect> effects;

	private void addEffect(BakedGlyph.Effect effect) {
		if (effects == null) effects = Lists.newArrayList();
		effects.add(effect);
	}

	public CustomTextRenderer(Font font, MultiBufferSource bufferSource, float x, float y, Vector4f start, Vector4f end, boolean dropShadow, Matrix4f pose, int packedLight) {
		this.font = font;
		this.bufferSource = bufferSource;
		this.x = x;
		this.y = y;
		this.dropShadow = dropShadow;
		this.dimFactor = dropShadow ? 0.25F : 1.0F;
		// JOML's mul works in place, so the caller's start and end vectors are dimmed as well and
		// kept by reference.
		this.start = start.mul(dimFactor, dimFactor, dimFactor, 1);
		this.end = end.mul(dimFactor, dimFactor, dimFactor, 1);
		this.pose = pose;
		this.packedLight = packedLight;
	}

	public boolean accept(int posIter, Style style, int codePoint) {
		FontSet fontset = font.getFontSet(style.getFont());
		GlyphInfo glyphinfo = fontset.getGlyphInfo(codePoint, font.filterFishyGlyphs);
		BakedGlyph glyph = style.isObfuscated() && codePoint != 32 ? fontset.getRandomGlyph(glyphinfo) : fontset.getGlyph(codePoint);
		boolean bold = style.isBold();
		Vector4f vector4f = start;
		TextColor textColor = style.getColor();
		if (textColor != null) {
			// A style color replaces the start color, dimmed by the same factor and keeping
			// start's alpha, while end still applies, so the gradient runs from the style color to
			// end.
			vector4f = new Vector4f(Helper.getColor(textColor.getValue()).mul(dimFactor), vector4f.w);
		}

		// Empty glyphs draw nothing but still advance x below.
		if (!(glyph instanceof EmptyGlyph)) {
			float boldAdv = bold ? glyphinfo.getBoldOffset() : 0;
			float shadowOff = dropShadow ? glyphinfo.getShadowOffset() : 0;
			VertexConsumer vertexConsumer = bufferSource.getBuffer(glyph.renderTypes.select(Font.DisplayMode.SEE_THROUGH));
			renderChar(glyph, bold, style.isItalic(), boldAdv, x + shadowOff, y + shadowOff, pose, vertexConsumer, vector4f, packedLight);
		}

		float advance = glyphinfo.getAdvance(bold);
		// Line effects use a fixed 1-pixel shadow offset rather than the glyph's own.
		float shadowOff = this.dropShadow ? 1.0F : 0.0F;
		if (style.isStrikethrough()) {
			// A 1-pixel band from one pixel before the glyph to its advance, between y+3.5 and
			// y+4.5.
			this.addEffect(new BakedGlyph.Effect(x + shadowOff - 1.0F, y + shadowOff + 4.5F, x + shadowOff + advance, y + shadowOff + 4.5F - 1.0F, 0.01F, vector4f.x, vector4f.y, vector4f.z, vector4f.w));
		}

		if (style.isUnderlined()) {
			// Same span as strikethrough, between y+8 and y+9.
			this.addEffect(new BakedGlyph.Effect(x + shadowOff - 1.0F, y + shadowOff + 9.0F, x + shadowOff + advance, y + shadowOff + 9.0F - 1.0F, 0.01F, vector4f.x, vector4f.y, vector4f.z, vector4f.w));
		}

		this.x += advance;
		// Returning true keeps iteration going through the rest of the text.
		return true;
	}

	private void renderChar(BakedGlyph glyph, boolean bold, boolean italicized, float boldOffset, float x, float y, Matrix4f matrix, VertexConsumer vertexConsumer, Vector4f vector4f, int packedLight) {
		((IBakedGlyph) glyph).render(italicized, x, y, matrix, vertexConsumer, packedLight, vector4f, end);
		// Bold is drawn as a second copy shifted right by the glyph's bold offset.
		if (bold) {
			((IBakedGlyph) glyph).render(italicized, x + boldOffset, y, matrix, vertexConsumer, packedLight, vector4f, end);
		}
	}

	/**
	 * endX is the background's left edge; the box reaches the final pen x plus 1 and runs from y-1
	 * to y+9.
	 */
	public void finish(int backgroundColor, float endX) {
		if (backgroundColor != 0) {
			// A zero color means no background; the ARGB int is split into 0..1 channels, so
			// 0x80000000 gives black at about 0.5 alpha.
			this.addEffect(new BakedGlyph.Effect(endX - 1.0F, y + 9.0F, this.x + 1.0F, y - 1.0F, 0.01F, (float) (backgroundColor >> 16 & 0xff) / 255, (float) (backgroundColor >> 8 & 0xff) / 255, (float) (backgroundColor & 0xff) / 255, (float) (backgroundColor >> 24 & 0xff) / 255));
		}
		if (this.effects != null) {
			// Every collected rectangle is drawn with the default font's white glyph, whatever
			// font the text used.
			BakedGlyph bakedglyph = this.font.getFontSet(Style.DEFAULT_FONT).whiteGlyph();
			VertexConsumer vertexconsumer = this.bufferSource.getBuffer(bakedglyph.renderTypes.select(Font.DisplayMode.SEE_THROUGH));
			for (BakedGlyph.Effect effect : this.effects) {
				bakedglyph.renderEffect(effect, this.pose, vertexconsumer, this.packedLight);
			}
		}
	}
}
