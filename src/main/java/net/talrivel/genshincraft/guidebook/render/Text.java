/*
 * Styled text run for guidebook pages, always set in the Genshin 8x font, with its colour kept
 * apart from the component style. It can forward tooltip and click to attached handlers and can
 * request a line break after itself. The static create method splits a raw string into Text runs
 * and LineFeed entries.
 */
package net.talrivel.genshincraft.guidebook.render;

import java.util.ArrayList;
import java.util.List;

import net.talrivel.genshincraft.render.Fonts;
import net.talrivel.genshincraft.render.Render;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

import org.joml.Matrix4f;

public class Text implements RenderEntry {
    private final MutableComponent text;
    private boolean lineFeed = false;
    /**
     * ARGB colour handed to pushText at render time.
     */
    private int color = 0xFFECE5D8;
    private TooltipProvider tooltip;
    private ClickedEvent click;

    public Text(MutableComponent component) {
        // The font is applied first; each setter below builds on the current style, so the font is
        // kept.
        this.text = component.withStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x));
    }

    public void setBold(boolean bold) {
        text.setStyle(text.getStyle().withBold(bold));
    }

    public void setItalic(boolean italic) {
        text.setStyle(text.getStyle().withItalic(italic));
    }

    public void setUnderline(boolean underline) {
        text.setStyle(text.getStyle().withUnderlined(underline));
    }

    public void setDelete(boolean delete) {
        text.setStyle(text.getStyle().withStrikethrough(delete));
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Text setTooltip(TooltipProvider tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public Text setClickEvent(ClickedEvent click) {
        this.click = click;
        return this;
    }

    public Text setLineFeed(boolean lineFeed) {
        this.lineFeed = lineFeed;
        return this;
    }

    @Override
    public boolean render(Render render, GuiGraphics gui, Font font, Matrix4f pose, int x, int y, int mouseX, int mouseY, float partialTicks) {
        render.pushText(font, text.getVisualOrderText(), x, y, color, false, pose, Font.DisplayMode.SEE_THROUGH, 0, 0xF000F0);
        render.draw();
        // The hit box spans the measured text width and one 8-pixel line downward from y.
        return mouseX >= x && mouseX < x + font.genshinFontWidth(text) && mouseY >= y && mouseY < y + 8;
    }

    @Override
    public void renderTooltip(Render render, GuiGraphics gui, Font font, Matrix4f pose, int x, int y, float partialTick) {
        if (tooltip != null) tooltip.renderTooltip(render, gui, font, pose, x, y, partialTick);
    }

    @Override
    public void clicked(double mouseX, double mouseY, int button) {
        if (click != null) click.clicked(mouseX, mouseY, button);
    }

    @Override
    public int width(GuiGraphics gui, Font font) {
        return font.genshinFontWidth(text);
    }

    @Override
    public int topLeading() {
        return 0;
    }

    @Override
    public int bottomLeading() {
        return 1;
    }

    @Override
    public boolean lineFeedEnd() {
        return lineFeed;
    }

    public static List<RenderEntry> create(String text) {
        // Turns the two-character sequence backslash-n into a real newline, then splits on any
        // line break. The limit of -1 keeps trailing empty segments.
        String[] split = text.replace("\\n", "\n").split("\\R", -1);
        // When there is no break, including for an empty string, the result is a single immutable
        // run.
        if (split.length <= 1) return List.of(new Text(Component.literal(text)));
        List<RenderEntry> list = new ArrayList<>();
        for (String s : split) {
            // An empty segment means two breaks in a row, so it becomes a blank line.
            if (s.isEmpty()) list.add(new LineFeed());
            else list.add(new Text(Component.literal(s)).setLineFeed(true));
        }
        // The last segment needs no break after it. For a, newline, b, the trailing Text b has its
        // flag cleared. For a, newline, the trailing LineFeed is dropped, and Text a keeps its
        // break.
        if (list.getLast() instanceof Text t) t.lineFeed = false;
        else list.removeLast();
        return list;
    }
}
