/*
 * Defines the REI category that points items to guide book pages. Each display shows the
 * referenced item or tag in a slot, plus a book button that opens GuideBookScreen filtered to that
 * reference. A label shows how many references exist. The icon is drawn from a texture and has a
 * fixed two-line tooltip. Displays reach this category through REIPlugin.GUIDEBOOK_REF.
 */
package net.talrivel.genshincraft.linkage.rei;

import com.google.common.collect.ImmutableList;

import java.util.List;

import me.shedaniel.math.Point;
import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.client.gui.Renderer;
import me.shedaniel.rei.api.client.gui.widgets.Tooltip;
import me.shedaniel.rei.api.client.gui.widgets.TooltipContext;
import me.shedaniel.rei.api.client.gui.widgets.Widget;
import me.shedaniel.rei.api.client.gui.widgets.Widgets;
import me.shedaniel.rei.api.client.registry.display.DisplayCategory;
import me.shedaniel.rei.api.common.category.CategoryIdentifier;

import net.talrivel.genshincraft.gui.GuideBookScreen;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

public class GuideBookRefCategory implements DisplayCategory<GuideBookRefDisplay> {
    @Override
    public CategoryIdentifier<? extends GuideBookRefDisplay> getCategoryIdentifier() {
        return REIPlugin.GUIDEBOOK_REF;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("menu.genshincraft.guidebook");
    }

    @Override
    public List<Widget> setupDisplay(GuideBookRefDisplay display, Rectangle bounds) {
        var builder = ImmutableList.<Widget>builder();
        var startPoint = new Point(bounds.getCenterX(), bounds.getCenterY());
        builder.add(Widgets.createRecipeBase(bounds));
        // The slot sits 28 px left of and 8 px above the centre, and holds the single stack or
        // every item of the tag.
        builder.add(Widgets.createSlot(new Point(startPoint.x - 28, startPoint.y - 8)).entries(display.ref).markInput());
        // A 14 x 14 button placed 14 px right of the centre, labelled with a book character.
        builder.add(Widgets.createButton(new Rectangle(startPoint.x + 14, startPoint.y, 14, 14), Component.literal("\uD83D\uDCD6")).onClick(b -> {
            // A new screen is built on each click, and both the filter text and the match
            // predicate are set on it before it is shown.
            var screen = new GuideBookScreen();
            screen.setFilter(display.filterText);
            screen.setFilter(display.filter);
            Minecraft.getInstance().setScreen(screen);
        }).tooltipLine(Component.translatable("key.genshincraft.open_guidebook")));
        // The label sits 4 px below the top edge, and the reference count fills the translation
        // argument.
        builder.add(Widgets.createLabel(new Point(startPoint.x + 20, bounds.y + 4), Component.translatable("rei.category.genshincraft.guidebook.ref_count", display.count)));
        return builder.build();
    }

    @Override
    public Renderer getIcon() {
        return new Renderer() {
            private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/gui/tutorial.png");
            @Override
            public void render(GuiGraphics graphics, Rectangle bounds, int mouseX, int mouseY, float delta) {
                // Draws the whole 16 x 16 texture, from texture offset 0,0, at the icon bounds'
                // top-left corner.
                graphics.blit(icon, bounds.getX(), bounds.getY(), 0, 0, 16, 16, 16, 16);
            }

            @Override
            public Tooltip getTooltip(TooltipContext context) {
                var builder = ImmutableList.<Component>builder();
                // The first line is tinted 0xFFB915, and the second is a fixed mod name in blue
                // italics.
                builder.add(Component.translatable("menu.genshincraft.guidebook").withStyle(Style.EMPTY.withColor(0xFFB915)));
                builder.add(Component.literal("Genshin Craft").withStyle(ChatFormatting.BLUE, ChatFormatting.ITALIC));
                return Tooltip.create(builder.build());
            }
        };
    }

    @Override
    public int getDisplayWidth(GuideBookRefDisplay display) {
        // The fixed 100 x 35 size fits one slot, the button and the label row above them.
        return 100;
    }

    @Override
    public int getDisplayHeight() {
        return 35;
    }
}
