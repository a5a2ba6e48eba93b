/*
 * Draws one row of a crafting recipe's input items, each labelled "have/need" from the player's
 * inventory, and opens recipe views on left click or usage views on right click for an input. Each
 * item takes an 18-pixel slot. When the row is wider than the widget it scrolls by offset, which
 * the wheel and scrollbar clicks or drags write and renderWidget eases back into range.
 * renderWidget stores a tooltip Runnable that the owner runs later through renderTooltip, and
 * getFocus repeats the same hit test to report the hovered stack.
 */
package net.talrivel.genshincraft.gui;

import com.google.common.collect.ImmutableList;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.talrivel.genshincraft.misc.REIWrapper;
import net.talrivel.genshincraft.recipe.CraftItem;
import net.talrivel.genshincraft.recipe.CraftingBenchRecipe;
import net.talrivel.genshincraft.render.Fonts;
import net.talrivel.genshincraft.render.Render;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public class CraftingListWidget extends AbstractWidget{
    /**
     * Parallel lists: index i of list is the display stack built from index i of items, and every
     * hit test indexes list by slot.
     */
    private final List<CraftItem> items;
    private final List<ItemStack> list;
    /**
     * maxWidth is the content width in pixels; minOffset and maxOffset bound offset while
     * scrolling.
     */
    private final float maxWidth, minOffset, maxOffset;
    /**
     * Rebuilt on every renderWidget; null unless an item slot is hovered.
     */
    Runnable tooltip;
    private float offset;
    /**
     * Multiplies each input's required count in the "have/need" label.
     */
    int craftCount = 1;
    /**
     * When false, hover highlight, tooltip, focus and item clicks are off, but items still draw.
     */
    boolean enable = true;

    /**
     * src, when given, supplies the scroll offset to keep, so a rebuilt row does not jump.
     */
    CraftingListWidget(RecipeHolder<CraftingBenchRecipe> recipe, int x, int y, int width, CraftingListWidget src) {
        super(x, y, width, 21, Component.empty());
        items = recipe.value().getInputs();
        list = items.stream().map(CraftItem::create).collect(ImmutableList.toImmutableList());
        maxWidth = list.size() * 18;
        // At maxOffset the first item sits at the left edge, and at minOffset the last ends at the
        // right edge. Example: 10 items and width 100 give maxWidth 180, maxOffset 40 and
        // minOffset -40.
        maxOffset = offset = maxWidth / 2f - width / 2f;
        minOffset = offset - maxWidth + width;
        if (src != null) this.offset = src.offset;
    }

    private void renderItemDecorations(GuiGraphics graphics, Font font, CraftItem item, float x, float y) {
        assert Minecraft.getInstance().player != null;
        var inventory = Minecraft.getInstance().player.getInventory();
        int count = 0;
        for (int i = 0; i < inventory.getContainerSize(); ++i) {
            var stack = inventory.getItem(i);
            if (stack.getItem() == item.item() && item.components().test(stack))
                count += stack.getCount();
        }
        // Need is the per-craft count times craftCount: 2 per craft with craftCount 3 and 5 held
        // shows "5/6".
        var component = Component.literal(String.format("%s/%s", count, item.count() * craftCount)).withStyle(Fonts.uniform);
        graphics.pose().pushPose();
        // Centres the label under the slot, lifts it to z 200 above the item, then scales it to
        // 0.8.
        graphics.pose().translate(x + 10 - font.width(component) / 2f, y + 11, 200f);
        graphics.pose().scale(0.8f, 0.8f, 0.8f);
        // One colour when the held count is below the need, the other otherwise.
        font.drawInBatch(component, 0f, 0f, count < item.count() * craftCount ? 16733525 : 16777215, true, graphics.pose().last().pose(), graphics.bufferSource(), Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        graphics.pose().popPose();
    }

    private void renderScrollbar(GuiGraphics graphics, int mouseX, int mouseY) {
        var x = getX();
        var y = getY();
        // Thumb width is width times the visible fraction: width 100 and maxWidth 180 give 55.
        var w = (int)((float)width / maxWidth * (float)width);
        // Maps offset linearly so maxOffset puts the thumb at x and minOffset at x+width-w; in
        // that example offset 0 gives (90-50)*45/80 = 22.
        var xx = x + (int)((maxWidth / 2f - offset - width / 2f) * (float)(width - w) / (maxWidth - width));
        // The scissor covers only the bottom 2-pixel strip, so containsPointInScissor tests the
        // mouse against the bar to pick its colour.
        graphics.enableScissor(x, y + height - 2, x + width, y + height);
        graphics.fill(xx, y + height - 2, xx + w, y + height, graphics.containsPointInScissor(mouseX, mouseY) ? -816491179 : -13421773);
        graphics.flush();
        graphics.disableScissor();
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = getX();
        int y = getY();
        var font = Minecraft.getInstance().font;
        // Shorter rows are centred and ignore offset; only wider rows scroll.
        boolean scrollable = maxWidth > width;
        var level = Minecraft.getInstance().level;
        graphics.flush();
        graphics.enableScissor(x, y, x+width, y+height);
        graphics.fill(x, y, x+width, y+height, 0x7F333333);
        tooltip = null;
        if (scrollable) {
            // Wheel and bar input are unclamped, so an out-of-range offset closes a tenth of the
            // gap each frame, springing back.
            if (this.offset < minOffset) this.offset += (minOffset - this.offset) / 10f;
            if (this.offset > maxOffset) this.offset -= (this.offset - maxOffset) / 10f;
        }
        for (int i = 0; i < list.size(); ++i) {
            var item = list.get(i);
            var citem = items.get(i);
            // Centred slot position; adding offset then moves the row between its bounds.
            float xx = x + (float)width / 2 - maxWidth / 2 + i * 18;
            if (scrollable) {
                xx += offset;
                // Skips items fully outside; x-18 keeps a partly visible leftmost item.
                if (xx >= x-18 && xx <= x+width) {
                    Render.renderItem(null, level, item, xx, y + 2, 0, 0f, graphics);
                    renderItemDecorations(graphics, font, citem, xx, y + 2);
                }
            } else {
                graphics.renderFakeItem(item, (int)xx, y + 2);
                renderItemDecorations(graphics, font, citem, xx, y + 2);
            }
        }
        if (enable && isHovered) {
            if (scrollable) {
                // Mouse position along the content, 0 at the first item's left edge, found by
                // inverting the slot formula.
                float mX = mouseX - x + maxWidth / 2 - offset - width / 2f;
                // The bottom two pixels belong to the scrollbar and never select an item.
                if (mouseY < y + height - 2 && mX >= 0 && mX < maxWidth) {
                    int i = (int)mX / 18;
                    int xx = i * 18 + x - (int)(maxWidth / 2 - offset - width / 2f);
                    graphics.fillGradient(RenderType.guiOverlay(), xx, y + 2, xx + 16, y + 18, 0x80FFFFFF, 0x80FFFFFF, 0);
                    graphics.flush();
                    // This path returns early, so it must close the scissor and draw the scrollbar
                    // itself.
                    graphics.disableScissor();
                    renderScrollbar(graphics, mouseX, mouseY);
                    tooltip = () -> graphics.renderTooltip(font, list.get(i), mouseX, mouseY);
                    return;
                }
            } else {
                // Centred item span, e.g. width 100 with 3 items gives start x+23 and end x+77.
                int start = (int)(width / 2f - maxWidth / 2) + x;
                int end = (int)(width / 2f + maxWidth / 2) + x;
                if (mouseX >= start && mouseX < end) {
                    int i = (mouseX - start) / 18;
                    int xx = i * 18 + start;
                    graphics.fillGradient(RenderType.guiOverlay(), xx, y + 2, xx + 16, y + 18, 0x80FFFFFF, 0x80FFFFFF, 0);
                    graphics.flush();
                    graphics.disableScissor();
                    tooltip = () -> graphics.renderTooltip(font, list.get(i), mouseX, mouseY);
                    return;
                }
            }
        }
        graphics.flush();
        graphics.disableScissor();
        if (scrollable) renderScrollbar(graphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Non-scrolling rows use the overridden clicked, which accepts only the item span, so the
        // index stays in range.
        if (maxWidth <= width) {
            if (enable && active && visible && isValidClickButton(button) && clicked(mouseX, mouseY)) {
                playDownSound(Minecraft.getInstance().getSoundManager());
                onClick(mouseX, mouseY, button);
                int i = ((int)mouseX - ((int)(width / 2f - maxWidth / 2) + getX())) / 18;
                switch (button) {
                    case InputConstants.MOUSE_BUTTON_LEFT -> REIWrapper.openRecipes(list.get(i), REIWrapper.CRAFTING_CATEGORY);
                    case InputConstants.MOUSE_BUTTON_RIGHT -> REIWrapper.openUsages(list.get(i), REIWrapper.CRAFTING_CATEGORY);
                }
                return true;
            }
            return false;
        }
        // Scrolling rows test the whole widget, since the scrollbar spans its full width.
        if (enable && active && visible && isValidClickButton(button) && super.clicked(mouseX, mouseY)) {
            int x = getX();
            int y = getY();
            double mX = mouseX - x + maxWidth / 2 - offset - width / 2f;
            if (mouseY >= y + height - 2) {
                float w = (float)width / maxWidth * (float)width;
                // Inverse of renderScrollbar's mapping: picks the offset that centres the thumb on
                // the mouse; renderWidget pulls it back if out of range.
                offset = (float)(maxWidth / 2 - (mouseX - getX() - w / 2) * (double)(maxWidth - width) / (width - w) - width / 2f);
                playDownSound(Minecraft.getInstance().getSoundManager());
                return true;
            }
            // A click in the row but off the items is consumed without sound.
            if (mX < 0 || mX >= maxWidth) return true;
            playDownSound(Minecraft.getInstance().getSoundManager());
            onClick(mouseX, mouseY, button);
            int i = (int)mX / 18;
            switch (button) {
                case InputConstants.MOUSE_BUTTON_LEFT -> REIWrapper.openRecipes(list.get(i), REIWrapper.CRAFTING_CATEGORY);
                case InputConstants.MOUSE_BUTTON_RIGHT -> REIWrapper.openUsages(list.get(i), REIWrapper.CRAFTING_CATEGORY);
            }
            return true;
        }
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        // 15 pixels per wheel step, unclamped; only scrolling rows use offset.
        offset += (float) deltaY * 15;
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dX, double dY) {
        // Left-button drags inside the scrollbar strip use the same thumb-centring mapping as a
        // click.
        if (button == 0 && maxWidth > width && mouseY >= getY() + height - 2) {
            float w = (float)width / maxWidth * (float)width;
            offset = (float)(maxWidth / 2 - (mouseX - getX() - w / 2) * (double)(maxWidth - width) / (width - w) - width / 2f);
            return true;
        }
        return false;
    }

    @Override
    protected boolean clicked(double mouseX, double mouseY) {
        // Narrows the hit test to the centred items so the empty sides do not count.
        int start = (int)(width / 2f - maxWidth / 2) + this.getX();
        int end = (int)(width / 2f + maxWidth / 2) + this.getX();
        return super.clicked(mouseX, mouseY) && mouseX >= start && mouseX < end;
    }

    @Override
    protected boolean isValidClickButton(int button) {
        return button == InputConstants.MOUSE_BUTTON_LEFT || button == InputConstants.MOUSE_BUTTON_RIGHT;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {}

    void renderTooltip() {
        if (tooltip != null) tooltip.run();
    }

    boolean capture() { return maxWidth > width && isHovered; }

    /**
     * Returns the hovered stack, or null when disabled, not hovered, on the scrollbar or off the
     * items.
     */
    ItemStack getFocus(int mouseX, int mouseY) {
        if (maxWidth <= width) {
            if (enable && isHovered) {
                int start = (int) (width / 2f - maxWidth / 2) + getX(), end = (int) (width / 2f + maxWidth / 2) + getX();
                if (mouseX >= start && mouseX < end) return list.get((mouseX - start) / 18);
            }
        } else if (enable && isHovered) {
            int x = getX();
            int y = getY();
            float mX = mouseX - x + maxWidth / 2 - offset - width / 2f;
            if (mouseY < y + height - 2 && mX >= 0 && mX < maxWidth) return list.get((int)mX / 18);
        }
        return null;
    }
}
