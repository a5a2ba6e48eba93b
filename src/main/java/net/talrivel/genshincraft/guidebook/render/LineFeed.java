/*
 * Invisible, zero-size entry that only requests a line break before itself. Text.create inserts
 * one for each empty segment between two breaks.
 */
package net.talrivel.genshincraft.guidebook.render;

import net.talrivel.genshincraft.render.Render;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

import org.joml.Matrix4f;

public final class LineFeed implements RenderEntry {
    @Override
    public boolean render(Render render, GuiGraphics gui, Font font, Matrix4f pose, int x, int y, int mouseX, int mouseY, float partialTicks) {
        return false;
    }

    @Override
    public int width(GuiGraphics gui, Font font) {
        return 0;
    }

    @Override
    public int topLeading() {
        return 0;
    }

    @Override
    public int bottomLeading() {
        return 0;
    }

    @Override
    public boolean lineFeedStart() {
        // Starts a new line; lineFeedEnd keeps the default false.
        return true;
    }
}
