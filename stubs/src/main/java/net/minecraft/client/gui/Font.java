// Stand-in for Minecraft's net.minecraft.client.gui.Font (text metrics from font sets; draws nothing).
package net.minecraft.client.gui;

import java.util.List;
import java.util.function.Function;
import net.minecraft.client.StringSplitter;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import org.joml.Matrix4f;

public class Font {
    public final int lineHeight = 9;
    private final Function<ResourceLocation, FontSet> fonts;
    public final boolean filterFishyGlyphs;
    private final StringSplitter splitter;

    public Font(Function<ResourceLocation, FontSet> fonts, boolean filterFishyGlyphs) {
        this.fonts = fonts;
        this.filterFishyGlyphs = filterFishyGlyphs;
        this.splitter = new StringSplitter((cp, style) -> getFontSet(style.getFont()).getGlyphInfo(cp, this.filterFishyGlyphs).getAdvance(style.isBold()));
    }

    public FontSet getFontSet(ResourceLocation id) {
        return fonts.apply(id);
    }

    public int drawInBatch(String text, float x, float y, int color, boolean dropShadow, Matrix4f pose, MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        return drawInternal(FormattedCharSequence.forward(text, Style.EMPTY), x, y, color, dropShadow, pose, buffer, mode, backgroundColor, packedLight);
    }

    public int drawInBatch(Component text, float x, float y, int color, boolean dropShadow, Matrix4f pose, MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        return drawInternal(text.getVisualOrderText(), x, y, color, dropShadow, pose, buffer, mode, backgroundColor, packedLight);
    }

    public int drawInBatch(FormattedCharSequence text, float x, float y, int color, boolean dropShadow, Matrix4f pose, MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        return drawInternal(text, x, y, color, dropShadow, pose, buffer, mode, backgroundColor, packedLight);
    }

    public int drawInternal(FormattedCharSequence text, float x, float y, int color, boolean dropShadow, Matrix4f pose, MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        // No shadow pass is drawn, yet the extra pixel for a shadow is still added to the returned
        // end.
        float end = renderText(text, x, y, color, false, pose, buffer, mode, backgroundColor, packedLight);
        return (int) end + (dropShadow ? 1 : 0);
    }

    /**
     * Draws nothing and returns start x plus the measured width, whereas Minecraft's also emits
     * the glyph quads into the buffer.
     */
    public float renderText(FormattedCharSequence text, float x, float y, int color, boolean dropShadow, Matrix4f pose, MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        return x + splitter.stringWidth(text);
    }

    public int width(String text) {
        return Mth.ceil(splitter.stringWidth(text));
    }

    public int width(FormattedText text) {
        return Mth.ceil(splitter.stringWidth(text));
    }

    public int width(FormattedCharSequence text) {
        return Mth.ceil(splitter.stringWidth(text));
    }

    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        return Language.getInstance().getVisualOrder(splitter.splitLines(text, maxWidth, Style.EMPTY));
    }

    public StringSplitter getSplitter() {
        return splitter;
    }

    public enum DisplayMode {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET
    }
}
