/*
 * Shows what a trounce blossom yields: a fixed slot of 20 original resin, an arrow, and the
 * display's single output. The category icon is a custom renderer that draws the blossom block's
 * model through the item renderer. Its tooltip is built the way an item tooltip is laid out.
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
import me.shedaniel.rei.api.common.util.EntryIngredients;

import net.talrivel.genshincraft.block.GenshinBlocks;
import net.talrivel.genshincraft.item.GenshinItems;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.Rarity;

import org.joml.Matrix4f;

public class TrounceBlossomCategory implements DisplayCategory<TrounceBlossomDisplay> {
    @Override
    public List<Widget> setupDisplay(TrounceBlossomDisplay display, Rectangle bounds) {
        var widgets = ImmutableList.<Widget>builder();
        var startPoint = new Point(bounds.getCenterX(), bounds.getCenterY());
        widgets.add(Widgets.createRecipeBase(bounds));
        // The resin slot is built here rather than read from the display's inputs. Both use 20
        // resin, so changing the cost means changing both places.
        widgets.add(Widgets.createSlot(new Point(startPoint.x - 30, startPoint.y - 8)).entries(EntryIngredients.of(GenshinItems.original_resin, 20)).markInput());
        widgets.add(Widgets.createArrow(new Point(startPoint.x - 9, startPoint.y - 9)));
        widgets.add(Widgets.createSlot(new Point(startPoint.x + 20, startPoint.y - 8)).entries(display.getOutputEntries().get(0)).markOutput());
        return widgets.build();
    }

    @Override
    public CategoryIdentifier<? extends TrounceBlossomDisplay> getCategoryIdentifier() {
        return REIPlugin.TROUNCE_BLOSSOM;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("rei.category.genshincraft.trounce_blossom");
    }

    /**
     * 33 by 120 pixels holds the input, arrow and output in one row.
     */
    @Override
    public int getDisplayHeight() {
        return 33;
    }

    @Override
    public int getDisplayWidth(TrounceBlossomDisplay display) {
        return 120;
    }

    @Override
    public Renderer getIcon() {
        return new Renderer() {
            @Override
            public void render(GuiGraphics graphics, Rectangle bounds, int mouseX, int mouseY, float delta) {
                var minecraft = Minecraft.getInstance();
                // Looks up the baked model of the blossom block's default state.
                var model = minecraft.getBlockRenderer().getBlockModel(GenshinBlocks.trounce_blossom.defaultBlockState());
                graphics.pose().pushPose();
                // Moves the origin to the center of the icon bounds.
                graphics.pose().translate(bounds.getCenterX(), bounds.getCenterY(), 0);
                // Flips the y axis, since screen y grows downward while model y grows upward.
                graphics.pose().mulPose(new Matrix4f().scaling(1, -1, 1));
                // Scales model units to the bounds, using the mean of width and height for depth
                // so the model keeps its proportions in z.
                graphics.pose().scale(bounds.getWidth(), bounds.getHeight(), (bounds.getWidth() + bounds.getHeight()) / 2f);
                var buffers = minecraft.renderBuffers().bufferSource();
                // The primogems stack only carries the render call. The model drawn is the blossom
                // block's, in the GUI context at full brightness with no overlay.
                minecraft.getItemRenderer().render(GenshinItems.primogems.getDefaultInstance(), ItemDisplayContext.GUI, false, graphics.pose(), buffers, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, model);
                // Draws the buffered geometry at once so the icon appears in order with the rest
                // of the GUI.
                buffers.endBatch();
                graphics.pose().popPose();
            }

            @Override
            public Tooltip getTooltip(TooltipContext context) {
                var tooltip = ImmutableList.<Component>builder();
                // The name is styled with the uncommon rarity, the registry id appears only on
                // advanced tooltips, and the mod name follows in blue italics.
                tooltip.add(Component.translatable(GenshinBlocks.trounce_blossom.getDescriptionId()).withStyle(Rarity.UNCOMMON.getStyleModifier()));
                if (context.getFlag().isAdvanced()) tooltip.add(Component.literal(BuiltInRegistries.BLOCK.getKey(GenshinBlocks.trounce_blossom).toString()).withStyle(ChatFormatting.DARK_GRAY));
                tooltip.add(Component.literal("Genshin Craft").withStyle(ChatFormatting.BLUE, ChatFormatting.ITALIC));
                return Tooltip.create(tooltip.build());
            }
        };
    }
}
