/*
 * Shows one wish result as a single output slot on a square tinted with the display's color, with
 * no input slots. The intertwined fate item is the icon, and the plugin also uses it as the
 * workstation.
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

public class WishCategory implements DisplayCategory<WishDisplay> {

    @Override
    public List<Widget> setupDisplay(WishDisplay display, Rectangle bounds) {
        var widgets = ImmutableList.<Widget>builder();
        var startPoint = new Point(bounds.getCenterX(), bounds.getCenterY());
        widgets.add(Widgets.createRecipeBase(bounds));
        // A 22-pixel square centered on the bounds, 3 pixels wider on each side than the 16-pixel
        // item at x - 8, so the color shows as a frame around the slot.
        widgets.add(Widgets.createFilledRectangle(new Rectangle(startPoint.x - 11, startPoint.y - 11, 22, 22), display.color));
        // Only the first output entry is read, so each display needs at least one.
        widgets.add(Widgets.createSlot(new Point(startPoint.x - 8, startPoint.y - 8)).markOutput().entries(display.getOutputEntries().get(0)));
        return widgets.build();
    }

    @Override
    public CategoryIdentifier<? extends WishDisplay> getCategoryIdentifier() {
        return REIPlugin.WISH;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("rei.category.genshincraft.wish");
    }

    @Override
    public Renderer getIcon() {
        return EntryStacks.of(GenshinItems.intertwined_fate);
    }

    /**
     * 40 by 30 pixels fits the colored square with a margin around it.
     */
    @Override
    public int getDisplayHeight() {
        return 30;
    }

    @Override
    public int getDisplayWidth(WishDisplay display) {
        return 40;
    }
}
