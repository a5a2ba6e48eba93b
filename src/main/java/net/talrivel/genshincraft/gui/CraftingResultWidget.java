/*
 * Shows a recipe's output stack in a 20-pixel box with its count decorations, highlights it on
 * hover, and opens recipe views on left click or usage views on right click through REIWrapper.
 * Each frame it records a tooltip Runnable for the owner to run through renderTooltip.
 */
package net.talrivel.genshincraft.gui;

import com.mojang.blaze3d.platform.InputConstants;
import net.talrivel.genshincraft.misc.REIWrapper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class CraftingResultWidget extends AbstractWidget {
    private final ItemStack item;
    Runnable tooltip;
    /**
     * When false, hover highlight, tooltip, clicks and getItem are off; the item still draws.
     */
    boolean enable = true;

    CraftingResultWidget(ItemStack item, int x, int y) {
        super(x, y, 20, 20, Component.empty());
        this.item = item;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = getX();
        int y = getY();
        var font = Minecraft.getInstance().font;
        graphics.fill(x, y, x+width, y+height, 0x7F333333);
        graphics.renderFakeItem(item, x+2, y+2);
        graphics.renderItemDecorations(font, item, x+2, y+2);
        // Cleared each frame so no tooltip lingers after the mouse leaves.
        tooltip = null;
        if (enable && isHovered) {
            graphics.fillGradient(RenderType.guiOverlay(), x+2, y+2, x+18, y+18, 0x80FFFFFF, 0x80FFFFFF, 0);
            tooltip = () -> graphics.renderTooltip(font, item, mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only left and right buttons pass isValidClickButton, so the switch covers each accepted
        // button.
        if (enable && active && visible && isValidClickButton(button) && clicked(mouseX, mouseY)) {
            playDownSound(Minecraft.getInstance().getSoundManager());
            onClick(mouseX, mouseY, button);
            switch (button) {
                case InputConstants.MOUSE_BUTTON_LEFT -> REIWrapper.openRecipes(item, REIWrapper.CRAFTING_CATEGORY);
                case InputConstants.MOUSE_BUTTON_RIGHT -> REIWrapper.openUsages(item, REIWrapper.CRAFTING_CATEGORY);
            }
            return true;
        }
        return false;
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

    /**
     * Null unless enabled and hovered.
     */
    ItemStack getItem() { return enable && isHovered ? item : null; }
}
