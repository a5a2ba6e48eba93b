/*
 * Draws a 20-pixel button with a recipe icon and a small corner marker that switches to a
 * highlight texture while pressed; clicks are forwarded to a ClickEvent with the mouse position.
 */
package net.talrivel.genshincraft.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class RecipeWidget extends AbstractWidget {
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/gui/recipe.png"),
            sprite = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/gui/change.png"),
            highlight = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/gui/change_highlight.png");
    private boolean clicked;
    private final ClickEvent listener;

    public RecipeWidget(int x, int y, ClickEvent listener) {
        super(x, y, 20, 20, Component.empty());
        setTooltip(Tooltip.create(Component.translatable("widget.genshincraft.recipe")));
        this.listener = listener;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = getX(), y = getY();
        graphics.fill(x, y, x + width, y + height, 0x7f333333);
        // Scales the 96x96 icon texture down to fill the 20x20 button.
        graphics.blit(icon, x, y, 20, 20, 0, 0, 96, 96, 96, 96);
        if (isHovered)
            graphics.fillGradient(RenderType.guiOverlay(), x + 1, y + 1, x + width - 1, y + height - 1, 0x80ffffff, 0x80ffffff, 0);
        // The 6x6 marker is scaled from a 36x36 texture and sits at the top-right, one pixel above
        // and past the button edge.
        graphics.blit(clicked ? highlight : sprite, x + width - 5, y - 1, 6, 6, 0, 0, 36, 36, 36, 36);
    }

    @Override
    public void onClick(double mouseX, double mouseY, int button) {
        // clicked stays true until onRelease, so the highlight marker shows for as long as the
        // button is held.
        clicked = true;
        listener.onClick(mouseX, mouseY);
    }

    @Override
    public void onRelease(double mouseX, double mouseY) {
        clicked = false;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {

    }

    /**
     * Callback that receives only the click position, not which mouse button was used.
     */
    public interface ClickEvent {
        void onClick(double mouseX, double mouseY);
    }
}
