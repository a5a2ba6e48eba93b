/*
 * Draws a scrolling list of labelled entries, each 24 pixels tall on a 28-pixel pitch, clipped to
 * a 212-wide area of adjustable height, with a thin scrollbar at x + 184. scroll is 0 at the top
 * and negative when scrolled down. Input may push it outside [−maxScroll, 0], and render eases it
 * back a tenth of the overshoot per frame. Mouse handlers expect coordinates relative to the
 * list's top-left, while render takes absolute x and y. flush must run after adding entries or
 * changing height. tick drives the hover and selection grow animation.
 */
package net.talrivel.genshincraft.gui;

import java.util.ArrayList;
import java.util.List;

import net.talrivel.genshincraft.render.Render;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

public class GenshinListView<T> {
    private final List<Entry<T>> entries = new ArrayList<>();
    private Entry<T> selected;
    private Entry<T> hovered;
    private float maxScroll;
    private float maxHeight;
    private float scrollHeight;
    private float scroll;
    private float height = 210;

    public void add(T t, Component s) {
        entries.add(new Entry<>(t, s));
    }

    /**
     * Worked example with 10 entries and height 210: maxHeight 276, maxScroll 66, thumb
     * (214/276)·214 ≈ 165.9. If everything fits, maxScroll is 0 and the thumb fills the 214-pixel
     * track.
     */
    public void flush() {
        maxHeight = 28f * entries.size() - 4;
        maxScroll = maxHeight > height ? maxHeight - height : 0;
        scrollHeight = maxHeight > height ? (height + 4) / maxHeight * (height + 4) : height + 4;
    }

    /**
     * Only takes effect on scroll limits after the next flush.
     */
    public void setHeight(float height) {
        this.height = height;
    }

    public void tick() {
        entries.forEach(Entry::tick);
    }

    public void render(Render r, GuiGraphics g, Font font, float x, float y, float mouseX, float mouseY, Matrix4f m4f, float partialTick) {
        float yc = y;
        var item = r.atlas.apply(Render.list_item);
        var item_hover = r.atlas.apply(Render.list_item_hover);
        var item_selected = r.atlas.apply(Render.list_item_selected);
        var list = new ArrayList<Runnable>();
        // Ease the scroll back into range when it overshoots either end
        if (scroll > 0) {
            // Each frame removes a tenth of the overshoot, e.g. 20 → 18 → 16.2, and snaps to 0
            // once below 0.001. The hover is refreshed because entries move under a still cursor.
            scroll -= scroll / 10f;
            if (scroll < 0.001) scroll = 0;
            mouseMoved(mouseX, mouseY);
        }
        if (scroll < -maxScroll) {
            // Bottom overshoot eases the same way: with maxScroll 66 and scroll −86, (66 − 86)/10
            // = −2 gives −84.
            scroll -= (maxScroll + scroll) / 10f;
            if (scroll > -maxScroll - 0.001) scroll = -maxScroll;
            mouseMoved(mouseX, mouseY);
        }
        y += scroll;
        g.enableScissor((int) x, (int) yc, (int) (x + 212), (int) (yc + height));
        for (var e : entries) {
            var s = selected == e;
            var sprite = s ? item_selected : (hovered == e ? item_hover : item);
            // Interpolates between the last two tick scales for smooth growth between ticks.
            float ps = Mth.lerp(partialTick, e.prevScale, e.scale);
            r.push(m4f, x, y, 177 * ps, 24 * ps, 0, sprite.getU0(), sprite.getV0(), sprite.getU1(), sprite.getV1());
            float ry = y;
            // Labels are deferred until all entry backgrounds have been flushed by r.draw, so text
            // lands on top. Each label is clipped to its own entry box.
            list.add(() -> {
                var m = new Matrix4f(m4f)
                        .translate(x + 2, ry + 7.5f, 0)
                        .scale(ps, ps, 1f);
                g.enableScissor((int) x, (int) ry, (int) (x + 177f - 2), (int) (ry + 24));
                r.pushText(font, e.label.getVisualOrderText(), 0, 0, s ? 0xFF344766 : 0xFFECE5D8,
                        false, m, Font.DisplayMode.SEE_THROUGH, 0, 0xF000F0);
                r.draw();
                g.disableScissor();
            });
            y += 28;
        }
        r.draw();
        for (var t : list) t.run();
        g.disableScissor();

        r.fill(m4f, x + 184, yc - 4, x + 185, yc + height, 0, 0x33233144);
        // Maps scroll onto the track. In the example, scroll −66 gives yb = yc − 4 + 66·(214 −
        // 165.9)/66 ≈ yc + 44, so the thumb ends at yc + 210. When nothing scrolls, the thumb
        // follows the overshoot one to one.
        float yb = yc - 4 + (maxHeight > height ? -scroll * (height + 4 - scrollHeight) / (maxHeight - height) : -scroll);
        g.enableScissor(0, (int) yc - 4, 9999, (int) (yc + height));
        r.fill(m4f, x + 184, yb, x + 185, yb + scrollHeight, 0, 0xFFB5B2B1);
        r.draw();
        g.disableScissor();
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Walks entries with a running top offset. A hit counts only inside the visible band 0 to
        // height, so clipped entries cannot be clicked.
        if (button == 0 && mouseX >= 0 && mouseX <= 177) {
            float scroll = this.scroll;
            for (var e : entries) {
                if (mouseY >= scroll && mouseY <= scroll + 24f && mouseY >= 0 && mouseY < height) {
                    if (selected != null) selected.scaling = false;
                    selected = e;
                    e.scaling = true;
                    return true;
                }
                scroll += 28;
            }
        }
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        if (mouseX >= 0 && mouseX < 185 && mouseY >= -4 && mouseY < height) {
            // 15 pixels per wheel unit with no clamping; render pulls out-of-range values back.
            scroll += (float) (delta * 15);
            mouseMoved(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public boolean mouseDragged(double mouseX, double mouseY, double delta) {
        if (mouseX >= 0 && mouseX < 185 && mouseY >= -4 && mouseY < height) {
            // Applies the drag delta directly and, unlike scrolling, does not refresh the hover.
            scroll += (float) delta;
            return true;
        }
        return false;
    }

    /**
     * Only the first entry under the cursor is hovered and grows. Every other entry except the
     * selected one shrinks back.
     */
    public void mouseMoved(double mouseX, double mouseY) {
        hovered = null;
        if (mouseX >= 0 && mouseX <= 177) {
            float scroll = this.scroll;
            var search = true;
            for (var e : entries) {
                if (!search || mouseY < scroll || mouseY > scroll + 24 || mouseY < 0 || mouseY >= height) {
                    if (selected != e)
                        e.scaling = false;
                } else {
                    hovered = e;
                    e.scaling = true;
                    search = false;
                }
                scroll += 28;
            }
        } else entries.stream().filter(e -> selected != e).forEach(e -> e.scaling = false);
    }

    public T selected() {
        return selected == null ? null : selected.content;
    }

    /**
     * Matches by reference and takes the first match. The entry is scrolled to the top, limited by
     * maxScroll, e.g. i = 5 with maxScroll 66 gives max(−140, −66) = −66. If nothing matches,
     * nothing changes.
     */
    public void select(T value) {
        int i = 0;
        for (var e : entries) {
            if (e.content == value) {
                if (selected != null) selected.scaling = false;
                selected = e;
                e.scaling = true;
                scroll = Math.max(-(i * 28), -maxScroll);
                break;
            }
            ++i;
        }
    }

    public void select(int i) {
        // An out-of-range index is ignored and leaves the selection as it was.
        if (i < 0 || i >= entries.size()) return;
        if (selected != null) selected.scaling = false;
        selected = entries.get(i);
        selected.scaling = true;
        scroll = Math.max(-(i * 28), -maxScroll);
    }

    /**
     * Declares its own T, shadowing the list's type parameter.
     */
    private class Entry<T> {
        private final T content;
        private final Component label;
        private boolean scaling;
        private float scale = 1;
        private float prevScale = 1;

        /**
         * scale moves 0.01 per tick within [1, 1.02], so it takes two ticks to fully grow or
         * shrink. prevScale keeps the last value for render's interpolation.
         */
        private void tick() {
            prevScale = scale;
            if (scaling) {
                if (scale != 1.02f) scale = Math.clamp(scale + 0.01f, 1, 1.02f);
            } else if (scale != 1) {
                scale = Math.clamp(scale - 0.01f, 1, 1.02f);
            }
        }

        public Entry(T content, Component s) {
            this.content = content;
            this.label = s;
        }
    }
}
