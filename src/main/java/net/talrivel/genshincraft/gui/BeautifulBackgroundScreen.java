/*
 * The same starfield as the container variant, for a plain screen: stars are rescattered on each
 * init, advanced on tick, and drawn by renderBackground, which paints nothing beyond the
 * starfield.
 */
package net.talrivel.genshincraft.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class BeautifulBackgroundScreen extends Screen {
    private final BeautifulBackground background;

    protected BeautifulBackgroundScreen(Component component, BeautifulBackground.BuildArgs args) {
        super(component);
        background = new BeautifulBackground(new BeautifulBackground.Size() {
            @Override
            int width() {
                return BeautifulBackgroundScreen.this.width;
            }

            @Override
            int height() {
                return BeautifulBackgroundScreen.this.height;
            }
        }, args);
    }

    @Override
    protected void init() {
        super.init();
        background.generateStars(width, height);
    }

    @Override
    public void tick() {
        // super is not called, so only the starfield is advanced here.
        background.tick();
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        background.render(graphics, partialTick);
    }
}
