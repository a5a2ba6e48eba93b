/*
 * Keeps the text as a plain string with a char-index caret. Typed characters, Backspace, Delete
 * and setText go through insert or delete and then update, which rebuilds the styled text,
 * re-measures the caret's pixel offset, restarts the blink and fires textChanged. Arrow keys go
 * through move instead, which does the same but leaves the text and textChanged alone. Both paths
 * end in reScroll, which shifts the horizontal scroll so the caret stays inside the box. The owner
 * must call tick for the caret to blink.
 */
package net.talrivel.genshincraft.gui;

import net.talrivel.genshincraft.render.Fonts;
import net.talrivel.genshincraft.render.Render;
import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.Mth;
import net.minecraft.util.StringUtil;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

/**
 * Single-line text box drawn through Render. Text is capped at limit chars, the caret blinks while
 * focused, and a right click on it clears it.
 */
public class GenshinTextBox extends AbstractWidget {
    private final Font font;
    private final Component hint;
    private int tickCount;
    private boolean showCursor = true;
    private String text = "";
    /**
     * Styled copy of text in the 8x font, rebuilt by update and drawn whenever the box has text or
     * focus.
     */
    private Component cache = Component.empty();
    /**
     * Pixel width of the text before the caret, used to place the caret and read by reScroll.
     */
    private float cachePos;
    /**
     * Horizontal pixel offset taken off the text's x; reScroll keeps it at zero or above.
     */
    private float scroll;
    /**
     * Caret as a char index into text, kept in 0..text.length().
     */
    private int cursor;
    private final int limit;

    public GenshinTextBox(Font font, int x, int y, int w, int h, int limit, Component hint) {
        super(x, y, w, h, Component.empty());
        this.font = font;
        this.hint = hint;
        this.limit = limit;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        boolean flag;
        switch (keyCode) {
            case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_ESCAPE -> {
                setFocused(false);
                flag = true;
            }
            case GLFW.GLFW_KEY_BACKSPACE -> {
                // Backspace removes from one code point before the caret up to the caret, so a
                // surrogate pair goes as a whole; delete accepts the range in either order.
                delete(Util.offsetByCodepoints(this.text, this.cursor, -1));
                flag = true;
            }
            case GLFW.GLFW_KEY_DELETE -> {
                delete(Util.offsetByCodepoints(this.text, this.cursor, 1));
                flag = true;
            }
            case GLFW.GLFW_KEY_RIGHT -> {
                // Arrow keys step one char, not one code point.
                move(1);
                flag = true;
            }
            case GLFW.GLFW_KEY_LEFT -> {
                move(-1);
                flag = true;
            }
            default -> flag = super.keyPressed(keyCode, scanCode, modifiers);
        }
        return flag;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Characters the chat filter rejects are left unhandled by returning false.
        if(StringUtil.isAllowedChatCharacter(codePoint)) {
            insert(Character.toString(codePoint));
            return true;
        }
        return false;
    }

    /**
     * Clamping keeps the caret in 0..length, so Left at the start or Right at the end only
     * re-measures and restarts the blink.
     */
    private void move(int offset) {
        this.cursor = Mth.clamp(this.cursor + offset, 0, this.text.length());
        this.cachePos = font.genshinFontSplitter().stringWidth(Component.literal(this.text.substring(0, this.cursor)).withStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x)));
        this.showCursor = true;
        this.tickCount = 0;
        reScroll();
    }

    private void delete(int position) {
        // The range runs between position and the caret in either order; when they are equal
        // nothing changes and textChanged is not fired, otherwise the caret lands at the lower
        // end.
        int min = Math.min(position, cursor);
        int max = Math.max(position, cursor);
        if(min != max) {
            this.text = new StringBuilder(this.text).delete(min, max).toString();
            this.cursor = Mth.clamp(min, 0, this.text.length());
            update();
        }
    }

    /**
     * cache and cachePos must be rebuilt before reScroll, which reads cachePos, and textChanged
     * comes last so listeners see the final text.
     */
    private void update() {
        this.cache = Component.literal(text).withStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x));
        this.cachePos = font.genshinFontSplitter().stringWidth(Component.literal(this.text.substring(0, this.cursor)).withStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x)));
        this.showCursor = true;
        this.tickCount = 0;
        reScroll();
        textChanged(this.text);
    }

    public void setText(String text) {
        this.text = text;
        // Puts the caret after the last char, so reScroll shows the tail of a long text.
        this.cursor = text.length();
        update();
    }

    /**
     * Keeps the caret within the visible width-2 pixels. Example: width 177, cachePos 200, scroll
     * 0 gives 200 > 175, so scroll becomes 25. When the caret falls left of the view, scroll jumps
     * to cachePos; if the caret is at the end it backs off a further width-2 so the tail fills the
     * box, floored at 0.
     */
    private void reScroll() {
        if(cachePos - scroll > width - 2) {
            scroll = cachePos - width + 2;
        }else if(cachePos - scroll < 0) {
            this.scroll -= scroll - cachePos;
            if(cursor == text.length()) scroll -= width - 2;
            this.scroll = Math.max(0, scroll);
        }
    }

    private void insert(String text) {
        int cursor = this.cursor;
        // i is the room left under limit; with none left, nothing is inserted.
        int i = limit - this.text.length();
        if(i > 0) {
            String s = StringUtil.filterText(text);
            int j = s.length();
            if (i < j) {
                // If cutting at i would keep only the high half of a surrogate pair, one more char
                // is dropped; with one char of room and an emoji pair, i becomes 0 and nothing is
                // inserted.
                if (Character.isHighSurrogate(s.charAt(i - 1))) {
                    --i;
                }

                s = s.substring(0, i);
                j = i;
            }

            this.text = new StringBuilder(this.text).replace(cursor, cursor, s).toString();
            this.cursor = Mth.clamp(cursor + j, 0, this.text.length());
            update();
        }
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int i, int i1, float v) {
        Render render = new Render();
        Matrix4f matrix4f = graphics.pose().last().pose();
        renderBg(graphics, render, matrix4f);
        // One pixel of left padding, shifted by scroll; y sits 4 px above the vertical middle, so
        // the 9 px caret is roughly centred.
        float x = (float) getX() + 1 - scroll;
        float y = getY() + (float) height / 2 - 4;
        // The hint shows only when unfocused and empty; a focused empty box draws the empty cache
        // so the caret shows alone.
        if(!isFocused() && text.isEmpty()) {
            render.pushText(font, hint.getVisualOrderText(), x, y, -5592406, false, matrix4f, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        }else {
            render.pushText(font, cache.getVisualOrderText(), x, y, -1251880, false, matrix4f, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        }
        if(isFocused() && showCursor) {
            float p = x + cachePos;
            render.fill(matrix4f, p, y, p + 1, y + 9, 0, -1);
        }
        render.draw();
        // Closes the scissor that renderBg opened.
        graphics.disableScissor();
    }

    private void renderBg(GuiGraphics graphics, Render render, Matrix4f matrix4f) {
        int x = getX(), y = getY();
        int color = isHoveredOrFocused() ? 0xFFB5B2B1 : 0xFF6E707D;
        // Four 1 px strips just outside the bounds form the border, then the inside is filled with
        // the same colour at alpha 0x33.
        render.fill(matrix4f, x, y - 1, x + width, y, 0, color);
        render.fill(matrix4f, x - 1, y, x, y + height, 0, color);
        render.fill(matrix4f, x + width, y, x + width + 1, y + height, 0, color);
        render.fill(matrix4f, x, y + height, x + width, y + height + 1, 0, color);
        render.fill(matrix4f, x, y, x + width, y + height, 0, 0x33000000 | (color & 0xFFFFFF));
        // The border lies outside the scissor rectangle, so it is flushed before the scissor is
        // enabled or it would be clipped away.
        render.draw();
        graphics.enableScissor(x, y, x + width, y + height);
    }

    public void tick() {
        // Flips the caret every 20 calls; edits reset tickCount, so the caret is shown right after
        // typing.
        if(++tickCount % 20 == 0) showCursor = !showCursor;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }

    @Override
    public void setFocused(boolean focused) {
        super.setFocused(focused);
        // Any focus change restarts the blink with the caret visible.
        this.tickCount = 0;
        this.showCursor = true;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Button 1 is the right mouse button, and only a right click on the box clears it.
        // setText fires textChanged, so listeners see the clear.
        if(button == 1 && clicked(mouseX, mouseY)) {
            setText("");
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Called by update after every text change, including the clear from a right click; does
     * nothing here.
     */
    protected void textChanged(String text) {
    }
}
