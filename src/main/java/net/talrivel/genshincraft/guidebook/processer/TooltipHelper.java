/*
 * Wraps a fixed Component as a TooltipProvider that draws it at the mouse position.
 */
package net.talrivel.genshincraft.guidebook.processer;

import net.talrivel.genshincraft.guidebook.render.TooltipProvider;
import net.minecraft.network.chat.Component;

public class TooltipHelper {
    public static TooltipProvider create(Component component) {
        // The render, matrix and partialTick arguments are ignored.
        return ((render, graphics, font, matrix4f, mouseX, mouseY, partialTick) ->
                graphics.renderTooltip(font, component, mouseX, mouseY));
    }
}
