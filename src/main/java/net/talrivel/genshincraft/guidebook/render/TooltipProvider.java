/*
 * Draws a hover tooltip at the given screen position, using the shared renderer, font and pose.
 */
package net.talrivel.genshincraft.guidebook.render;

import net.talrivel.genshincraft.render.Render;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

import org.joml.Matrix4f;

public interface TooltipProvider {
    void renderTooltip(Render render, GuiGraphics gui, Font font, Matrix4f pose, int x, int y, float partialTick);
}
