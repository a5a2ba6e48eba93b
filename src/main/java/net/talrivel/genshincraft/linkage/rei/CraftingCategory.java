/*
 * Shows crafting bench recipes in REI inside a 160 x 60 panel. The inputs sit on the left,
 * followed by an arrow and the first output on the right. Up to four inputs are placed in one row.
 * More inputs go into a scrollable four-column grid widget, which clips its slots and draws its
 * own scroll bar. The category is tied to CraftingDisplay through the shared REIPlugin.CRAFTING
 * identifier.
 */
package net.talrivel.genshincraft.linkage.rei;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;

import me.shedaniel.clothconfig2.ClothConfigInitializer;
import me.shedaniel.clothconfig2.api.scroll.ScrollingContainer;
import me.shedaniel.math.Point;
import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.client.REIRuntime;
import me.shedaniel.rei.api.client.gui.Renderer;
import me.shedaniel.rei.api.client.gui.widgets.CloseableScissors;
import me.shedaniel.rei.api.client.gui.widgets.Slot;
import me.shedaniel.rei.api.client.gui.widgets.Widget;
import me.shedaniel.rei.api.client.gui.widgets.WidgetWithBounds;
import me.shedaniel.rei.api.client.gui.widgets.Widgets;
import me.shedaniel.rei.api.client.registry.display.DisplayCategory;
import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.util.EntryStacks;

import net.talrivel.genshincraft.block.GenshinBlocks;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class CraftingCategory implements DisplayCategory<CraftingDisplay> {
    @Override
    public List<Widget> setupDisplay(CraftingDisplay display, Rectangle bounds) {
        var builder = ImmutableList.<Widget>builder();
        // Every position below is an offset from the panel centre, so the layout stays centred for
        // any bounds REI passes in.
        var startPoint = new Point(bounds.getCenterX(), bounds.getCenterY());
        builder.add(Widgets.createRecipeBase(bounds));
        var count = display.getInputEntries().size();
        // Five or more inputs would not fit left of the arrow in one row. They go into an 80 x 36
        // box starting 60 px left of and 18 px above the centre, which shows two rows of four and
        // scrolls the rest.
        if (count > 4) {
            Rectangle rect = new Rectangle(startPoint.x - 60, startPoint.y - 18, 80, 36);
            // Slots are created at (0,0); ScrollableSlotsWidget moves each one to its grid cell on
            // every render.
            builder.add(new ScrollableSlotsWidget(rect, display.getInputEntries().stream().map((i) -> Widgets.createSlot(new Point(0, 0)).entries(i).markInput()).collect(ImmutableList.toImmutableList())));
        } else {
            int i = 0;
            for (EntryIngredient entries : display.getInputEntries()) {
                // The last input lands at the centre and earlier ones step 18 px left. With 3
                // inputs, i = 0, 1, 2 gives x offsets -36, -18 and 0, all 8 px above the centre.
                builder.add(Widgets.createSlot(new Point(startPoint.x + (i - count + 1) * 18, startPoint.y - 8)).markInput().entries(entries));
                i++;
            }
        }
        builder.add(Widgets.createArrow(new Point(startPoint.x + 20, startPoint.y - 8)));
        // Only the first output entry is shown; a display with an empty output list would throw
        // NoSuchElementException here.
        builder.add(Widgets.createSlot(new Point(startPoint.x + 45, startPoint.y - 8)).markOutput().entries(display.getOutputEntries().getFirst()));
        return builder.build();
    }

    @Override
    public CategoryIdentifier<? extends CraftingDisplay> getCategoryIdentifier() {
        return REIPlugin.CRAFTING;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("category.rei.crafting");
    }

    @Override
    public Renderer getIcon() {
        return EntryStacks.of(GenshinBlocks.crafting_bench);
    }

    @Override
    public int getDisplayHeight() {
        return 60;
    }

    @Override
    public int getDisplayWidth(CraftingDisplay display) {
        return 160;
    }

    /**
     * Keeps its own copy of the input slots and draws them in rows of four inside fixed bounds,
     * shifted by the current scroll amount.
     */
    private static class ScrollableSlotsWidget extends WidgetWithBounds {
        private final Rectangle bounds;
        private final List<Slot> widgets;
        /**
         * The scroll area sits 1 px inside the widget bounds on every side, matching the 1 px
         * inset used when slots are placed in render.
         */
        private final ScrollingContainer scrolling = new ScrollingContainer() {
            @Override
            public Rectangle getBounds() {
                Rectangle bounds = ScrollableSlotsWidget.this.getBounds();
                return new Rectangle(bounds.x + 1, bounds.y + 1, bounds.width - 2, bounds.height - 2);
            }

            @Override
            public int getMaxScrollHeight() {
                // Content height counts whole rows of 18 px. For example, 10 slots give ceil(10 /
                // 4.0) = 3 rows, so 54 px, against 34 px of visible inner height.
                return Mth.ceil(widgets.size() / 4.0f) * 18;
            }
        };

        public ScrollableSlotsWidget(Rectangle bounds, List<Slot> widgets) {
            this.bounds = Objects.requireNonNull(bounds);
            this.widgets = Lists.newArrayList(widgets);
        }

        @Override
        public boolean mouseScrolled(double double_1, double double_2, double double_3, double double_4) {
            // Acts only when the pointer is inside the bounds and the vertical amount (the fourth
            // argument) is non-zero. The amount is negated, so a positive wheel step lowers the
            // scroll amount and reveals earlier rows.
            if (containsMouse(double_1, double_2)) {
                if (double_4 != 0) {
                    this.scrolling.offset(ClothConfigInitializer.getScrollStep() * -double_4, true);
                    return true;
                }
            }
            return false;
        }

        @Override
        public Rectangle getBounds() {
            return bounds;
        }

        @Override
        public boolean mouseClicked(double double_1, double double_2, int int_1) {
            // The scroll bar gets the click first; only if it does not take the click is it passed
            // on to the slots.
            if (this.scrolling.updateDraggingState(double_1, double_2, int_1)) {
                return true;
            }
            return super.mouseClicked(double_1, double_2, int_1);
        }

        @Override
        public boolean mouseDragged(double double_1, double double_2, int int_1, double double_3, double double_4) {
            if (this.scrolling.mouseDragged(double_1, double_2, int_1, double_3, double_4)) {
                return true;
            }
            return super.mouseDragged(double_1, double_2, int_1, double_3, double_4);
        }

        @Override
        public void render(@NotNull GuiGraphics graphics, int int_1, int int_2, float float_1) {
            // The scroll position is updated before any slot is placed, so the slots and the
            // scroll bar use the same amount in this frame.
            scrolling.updatePosition(float_1);
            try (CloseableScissors scissors = scissor(graphics, scrolling.getScissorBounds())) {
                for (int row = 0; row < Mth.ceil(widgets.size() / 4.0f); row++) {
                    for (int col = 0; col < 4; col++) {
                        int index = row * 4 + col;
                        // The last row may be partly filled; for example, with 10 slots row 2
                        // stops after index 9.
                        if (widgets.size() <= index) break;
                        Slot slot = this.widgets.get(index);
                        // Slot y moves up by the scroll amount. For example, index 5 (row 1, col
                        // 1) at scroll 10 lands at bounds.x + 19, bounds.y + 9.
                        slot.getBounds().setLocation(bounds.x + 1 + col * 18, bounds.y + 1 + row * 18 - scrolling.scrollAmountInt());
                        slot.render(graphics, int_1, int_2, float_1);
                    }
                }
            }
            // The scroll bar is drawn under its own scissor covering the inner area, with the last
            // argument set to 0.8 under REI's dark theme and 1 otherwise.
            try (CloseableScissors scissors = scissor(graphics, scrolling.getBounds())) {
                scrolling.renderScrollBar(graphics, 0xff000000, 1, REIRuntime.getInstance().isDarkThemeEnabled() ? 0.8f : 1);
            }
        }

        @NotNull
        @Override
        public List<? extends GuiEventListener> children() {
            // Exposing the slots as children lets the base widget forward input events to them.
            // Their bounds are set only in render, so hit-testing follows the last drawn frame.
            return widgets;
        }
    }
}
