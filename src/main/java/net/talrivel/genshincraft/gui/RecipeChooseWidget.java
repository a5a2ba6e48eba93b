/*
 * Draws a full-height, scrollable client-side overlay that lists each crafting-bench recipe from
 * the client's recipe manager as a 56-pixel row with a result icon above an ingredient list.
 * renderWidget both draws the rows and records what is under the mouse (hoverEntry, captureList,
 * hoverWidget, tooltip). The mouse handlers and getFocus then route input through those remembered
 * children, so they depend on an earlier render. Clicking a row's bare background passes its
 * recipe id to the listener, and a 4-pixel strip at the right edge acts as a scrollbar.
 */
package net.talrivel.genshincraft.gui;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.function.Consumer;

import net.talrivel.genshincraft.recipe.CraftingBenchRecipe;
import net.talrivel.genshincraft.recipe.GenshinRecipes;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

@SuppressWarnings("DataFlowIssue")
public class RecipeChooseWidget extends AbstractWidget {
    /**
     * Built once when the widget is constructed, from the client connection's recipe manager; the
     * list does not change afterwards.
     */
    private final List<ChooseEntry> entries = Minecraft.getInstance().getConnection().getRecipeManager()
            .getAllRecipesFor(GenshinRecipes.CRAFTING).stream().map(ChooseEntry::new).collect(ImmutableList.toImmutableList());
    private final Consumer<ResourceLocation> listener;
    private CraftingListWidget captureList;
    private AbstractWidget hoverWidget;
    private ChooseEntry hoverEntry;
    /**
     * maxHeight is the total content height, maxScroll how far the content can move up, and
     * scrollHeight the thumb length; for example 10 entries give 560, and with height 280 this
     * gives maxScroll 280 and a thumb of 280/560*280=140.
     */
    private final float maxScroll, maxHeight, scrollHeight;
    /**
     * scroll is 0 at the top and grows more negative when scrolled down.
     */
    private float scroll;
    private Runnable tooltip;

    RecipeChooseWidget(int width, Consumer<ResourceLocation> listener) {
        super(0, 0, width, Minecraft.getInstance().getWindow().getGuiScaledHeight(), Component.empty());
        this.listener = listener;
        maxHeight = entries.size() * 56f;
        maxScroll = maxHeight > height ? maxHeight - height : 0f;
        scrollHeight = maxHeight > height ? height / maxHeight * height : height;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = getX(), y = getY(), i = 0;
        // Overshoot past either end eases back by a tenth per frame, so a scroll of 20 becomes 18,
        // then 16.2, and so on.
        if (scroll > 0f) scroll -= scroll / 10f;
        if (scroll < -maxScroll) scroll -= (maxScroll + scroll) / 10f;
        graphics.fill(x, y, x + width, y + height, 999, 0xcfc5c5c5);
        graphics.pose().pushPose();
        graphics.pose().translate(0, 0, 1000);
        tooltip = null;
        for (ChooseEntry entry : entries) {
            // Rows are spaced 56 pixels apart and painted 48 tall; off-screen rows have their
            // hover reset so a stale hover cannot be clicked.
            int yy = y + i++ * 56 + (int) scroll;
            if (yy < -48 || yy > height) {
                entry.isHovered = false;
                continue;
            }
            entry.render(graphics, mouseX, mouseY, yy, partialTick);
            // The checks run in priority order: the row background, then a list that is capturing
            // the mouse, then a focused list item, then the result icon.
            if (entry.isHovered) {
                hoverEntry = entry;
            } else if (entry.list.capture()) {
                captureList = entry.list;
            } else if (entry.list.getFocus(mouseX, mouseY) != null) {
                hoverWidget = entry.list;
            } else if (entry.result.isHovered()) {
                hoverWidget = entry.result;
            }
        }
        // Maps scroll to the thumb top; with the numbers above, scroll -140 gives
        // 140*(280-140)/(560-280)=70.
        float bar = maxHeight > height ? -scroll * (height - scrollHeight) / (maxHeight - height) : -scroll;
        graphics.fill(x + width - 4, (int) bar, x + width, (int) (bar + scrollHeight), mouseX >= width - 4 && mouseX < width ? 0xcf555555 : 0xcf333333);
        // The tooltip runs last, inside the raised pose, so it draws above all rows.
        if (tooltip != null) tooltip.run();
        graphics.pose().popPose();
    }

    @Override
    protected boolean clicked(double mouseX, double mouseY) {
        // A stale hoverEntry is dropped, so a click away from every row does nothing.
        if (hoverEntry != null && !hoverEntry.isHovered) hoverEntry = null;
        return super.clicked(mouseX, mouseY) && hoverEntry != null;
    }

    @Override
    public void onClick(double mouseX, double mouseY, int button) {
        // Reached only after clicked succeeds, which guarantees hoverEntry is not null.
        listener.accept(hoverEntry.id);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Dispatch order is the capturing list, then the hovered child, then the scrollbar, then a
        // row click; each stored reference is cleared once it no longer captures or is no longer
        // hovered.
        if (captureList != null) {
            if (captureList.capture()) return captureList.mouseClicked(mouseX, mouseY, button);
            captureList = null;
        }
        if (hoverWidget != null) {
            if (hoverWidget instanceof CraftingListWidget widget) {
                if (hoverWidget.isHovered() && widget.getFocus((int) mouseX, (int) mouseY) != null)
                    return hoverWidget.mouseClicked(mouseX, mouseY, button);
                else hoverWidget = null;
            } else {
                if (hoverWidget.isHovered()) return hoverWidget.mouseClicked(mouseX, mouseY, button);
                else hoverWidget = null;
            }
        }
        if (active && visible && isValidClickButton(button)) {
            if (mouseX >= width - 4 && mouseX < width) {
                // Centers the thumb on the mouse by inverting the bar formula; for example mouseY
                // 140 with a 140 thumb gives (70-140)*280/140=-140.
                scroll = (float) (maxHeight > height ? (scrollHeight / 2 - mouseY) * (maxHeight - height) / (height - scrollHeight) : height / 2f - mouseY);
                playDownSound(Minecraft.getInstance().getSoundManager());
                return true;
            }
            if (clicked(mouseX, mouseY)) {
                playDownSound(Minecraft.getInstance().getSoundManager());
                onClick(mouseX, mouseY, button);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Dragging in the scrollbar strip is checked before any capturing list, so it always
        // scrolls.
        if (mouseX >= width - 4 && mouseX < width) {
            scroll = (float) (maxHeight > height ? (scrollHeight / 2 - mouseY) * (maxHeight - height) / (height - scrollHeight) : height / 2f - mouseY);
            return true;
        }
        if (captureList != null) {
            if (captureList.capture()) return captureList.mouseDragged(mouseX, mouseY, button, dragX, dragY);
            captureList = null;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (captureList != null) {
            if (captureList.capture()) return captureList.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
            captureList = null;
        }
        // Each wheel notch moves 15 pixels; limits are not applied here, and renderWidget eases
        // any overshoot back.
        scroll += (float) (scrollY * 15);
        return true;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {

    }

    /**
     * Returns the item under the mouse using the same routing as mouseClicked, or null when
     * nothing is focused.
     */
    ItemStack getFocus(int x, int y) {
        if (captureList != null) {
            if (captureList.capture()) return captureList.getFocus(x, y);
            captureList = null;
        }
        if (hoverWidget != null) {
            if (hoverWidget instanceof CraftingListWidget widget) {
                if (hoverWidget.isHovered() && widget.getFocus(x, y) != null) return widget.getFocus(x, y);
                else hoverWidget = null;
            } else {
                // A non-list hoverWidget is only ever set to a result widget, so this cast holds.
                if (hoverWidget.isHovered()) return ((CraftingResultWidget) hoverWidget).getItem();
                else hoverWidget = null;
            }
        }
        return null;
    }

    private class ChooseEntry {
        private final CraftingListWidget list;
        private final CraftingResultWidget result;
        private final ResourceLocation id;
        /**
         * True only over the row's own background, never over its list, result icon or the
         * scrollbar strip.
         */
        private boolean isHovered;

        @SuppressWarnings("DataFlowIssue")
        private ChooseEntry(RecipeHolder<CraftingBenchRecipe> holder) {
            list = new CraftingListWidget(holder, 0, 0, 96, null);
            result = new CraftingResultWidget(holder.value().getResultItem(null).copy(), 0, 0);
            id = holder.id();
        }

        private void render(GuiGraphics graphics, int mouseX, int mouseY, int yy, float partialTick) {
            // Centers the result icon (offset by 10) and the 96-wide list (offset by 48) in the
            // widget.
            int center = width / 2;
            result.setPosition(center - 10, yy + 2);
            list.setPosition(center - 48, yy + 24);
            graphics.fill(0, yy, width, yy + 48, 0x3f69c9f4);
            result.render(graphics, mouseX, mouseY, partialTick);
            list.render(graphics, mouseX, mouseY, partialTick);
            isHovered = !list.capture() && list.getFocus(mouseX, mouseY) == null && !result.isHovered()
                    && mouseX < width - 4 && mouseY >= yy && mouseY < yy + 48;
            if (isHovered) {
                // The tooltip is stored as a runnable instead of drawn here, so later rows cannot
                // paint over it.
                graphics.fillGradient(RenderType.guiOverlay(), 5, yy + 1, width - 5, yy + 46, 0x80ffffff, 0x80ffffff, 0);
                tooltip = () -> graphics.renderTooltip(Minecraft.getInstance().font,
                        Component.translatable("menu.genshincraft.recipe_choose"), mouseX, mouseY);
            } else if (list.tooltip != null) tooltip = list.tooltip;
            else if (result.tooltip != null) tooltip = result.tooltip;
        }
    }
}
