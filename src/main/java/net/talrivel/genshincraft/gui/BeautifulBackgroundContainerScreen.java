/*
 * Container screen base that paints the starfield behind the container's own background. The Size
 * given to BeautifulBackground reads the screen's live width and height. init regenerates stars
 * for the current size, and containerTick advances them. renderBackground draws the starfield and
 * then renderBg, so the container texture lands on top.
 */
package net.talrivel.genshincraft.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class BeautifulBackgroundContainerScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    private final BeautifulBackground background;

    protected BeautifulBackgroundContainerScreen(T menu, Inventory inventory, Component component, BeautifulBackground.BuildArgs args) {
        super(menu, inventory, component);
        background = new BeautifulBackground(new BeautifulBackground.Size() {
            @Override
            int width() {
                return BeautifulBackgroundContainerScreen.this.width;
            }

            @Override
            int height() {
                return BeautifulBackgroundContainerScreen.this.height;
            }
        }, args);
    }

    @Override
    protected void init() {
        super.init();
        // Runs on every init, including after a resize, so the stars are rescattered to fill the
        // new size.
        background.generateStars(width, height);
    }

    @Override
    protected void containerTick() {
        background.tick();
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        background.render(graphics, partialTick);
        renderBg(graphics, partialTick, mouseX, mouseY);
    }
}
