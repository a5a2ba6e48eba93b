/*
 * Lays out a transmute display from the center of its bounds. One input sits at the far left, a
 * column of up to three inputs sits beside it, and an arrow leads to one output on the right.
 */
package net.talrivel.genshincraft.linkage.rei;

import com.google.common.collect.ImmutableList;

import java.util.List;

import me.shedaniel.math.Point;
import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.client.gui.Renderer;
import me.shedaniel.rei.api.client.gui.widgets.Widget;
import me.shedaniel.rei.api.client.gui.widgets.Widgets;
import me.shedaniel.rei.api.client.registry.display.DisplayCategory;
import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.util.EntryStacks;

import net.talrivel.genshincraft.item.GenshinItems;
import net.minecraft.network.chat.Component;

public class TransmuteCategory implements DisplayCategory<TransmuteDisplay> {
    @Override
    public List<Widget> setupDisplay(TransmuteDisplay display, Rectangle bounds) {
        var widgets = ImmutableList.<Widget>builder();
        var startPoint = new Point(bounds.getCenterX(), bounds.getCenterY());
        widgets.add(Widgets.createRecipeBase(bounds));
        // Inputs are read by position, so a display needs at least two inputs and one output; the
        // third and fourth inputs are optional.
        int count = display.getInputEntries().size();
        widgets.add(Widgets.createSlot(new Point(startPoint.x - 42, startPoint.y - 8)).markInput().entries(display.getInputEntries().get(0)));
        // The column slots are 18 pixels apart, at y - 26, y - 8 and y + 10.
        widgets.add(Widgets.createSlot(new Point(startPoint.x - 20, startPoint.y - 26)).markInput().entries(display.getInputEntries().get(1)));
        // The third and fourth slots are always added and are left empty when the display has
        // fewer inputs, so the grid keeps its shape. With three inputs, only the bottom slot stays
        // blank.
        var slot3 = Widgets.createSlot(new Point(startPoint.x - 20, startPoint.y - 8)).markInput();
        var slot4 = Widgets.createSlot(new Point(startPoint.x - 20, startPoint.y + 10)).markInput();
        widgets.add(count > 2 ? slot3.entries(display.getInputEntries().get(2)) : slot3);
        widgets.add(count > 3 ? slot4.entries(display.getInputEntries().get(3)) : slot4);
        widgets.add(Widgets.createSlot(new Point(startPoint.x + 42, startPoint.y - 8)).markOutput().entries(display.getOutputEntries().get(0)));
        widgets.add(Widgets.createArrow(new Point(startPoint.x + 8, startPoint.y - 8)));
        return widgets.build();
    }

    @Override
    public CategoryIdentifier<? extends TransmuteDisplay> getCategoryIdentifier() {
        return REIPlugin.TRANSMUTE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("rei.category.genshincraft.transmute");
    }

    @Override
    public Renderer getIcon() {
        return EntryStacks.of(GenshinItems.primogems_anvil);
    }

    @Override
    public int getDisplayHeight() {
        // 65 pixels leaves room for the three stacked slots, whose tops run from y - 26 to y + 10.
        return 65;
    }
}
