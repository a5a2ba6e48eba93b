/*
 * Contract for one inline element of a guidebook page. render draws the element and returns
 * whether the mouse is over it. width and the two leadings give its size relative to an 8-pixel
 * text line, and three flags steer line breaking. Tooltip and click default to doing nothing. The
 * interface is client-only.
 */
package net.talrivel.genshincraft.guidebook.render;

import net.talrivel.genshincraft.render.Render;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public interface RenderEntry extends TooltipProvider, ClickedEvent {
    boolean render(Render render, GuiGraphics gui, Font font, Matrix4f pose, int x, int y, int mouseX, int mouseY, float partialTicks);
    int width(GuiGraphics gui, Font font);
    int topLeading();
    int bottomLeading();
    default boolean lineFeedStart() {
        return false;
    }
    default boolean lineFeedEnd() {
        return false;
    }
    default boolean mergeEmptyLine() {
        return false;
    }
    @Override
    default void renderTooltip(Render render, GuiGraphics gui, Font font, Matrix4f pose, int x, int y, float partialTick) {}
    @Override
    default void clicked(double mouseX, double mouseY, int button) {}
}
