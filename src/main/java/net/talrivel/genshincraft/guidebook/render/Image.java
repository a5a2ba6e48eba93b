/*
 * Guidebook entry that draws a fixed-size texture, centred horizontally in the span from its x
 * position to the GUI's right edge. It asks for line breaks both before and after itself. Its
 * leading values pad an 8-pixel text line so that the image's full height fits.
 */
package net.talrivel.genshincraft.guidebook.render;

import net.talrivel.genshincraft.render.Render;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class Image implements RenderEntry {
    private final ResourceLocation texture;
    private final int width, height;

    public Image(ResourceLocation texture, int width, int height) {
        this.texture = texture;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean render(Render render, GuiGraphics gui, Font font, Matrix4f pose, int x, int y, int mouseX, int mouseY, float partialTicks) {
        // For example, x=20, guiWidth=220 and width=64 give 20+100-32=88. Shifting y up by
        // topLeading centres the image on the text line.
        render.push(texture, pose, x + (gui.guiWidth() - x) / 2f - width / 2f, y - topLeading(), width, height, 0, 0, 0, 1, 1);
        render.draw();
        return false;
    }

    @Override
    public int width(GuiGraphics gui, Font font) {
        return width;
    }

    @Override
    public int topLeading() {
        // Height 32 gives 12 pixels of padding here and 13 below.
        return (height - 8) / 2;
    }

    @Override
    public int bottomLeading() {
        return (height - 8) / 2 + 1;
    }

    @Override
    public boolean lineFeedStart() {
        return true;
    }

    @Override
    public boolean lineFeedEnd() {
        return true;
    }

    @Override
    public boolean mergeEmptyLine() {
        return true;
    }
}
