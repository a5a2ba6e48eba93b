/*
 * Draws a 20x20 tutorial icon with the name of the key bound to the guide book action below it, in
 * the GenshinFont8x font.
 */
package net.talrivel.genshincraft.render;

import net.talrivel.genshincraft.network.KeyEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

public class GuideBookOverlay {
    private static final ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/gui/tutorial.png");
    public static void render(GuiGraphics guiGraphics) {
        var render = new Render();
        var pose = guiGraphics.pose().last().pose();
        Font font = Minecraft.getInstance().font;
        // A keybind component shows the key currently bound to OPEN_GUIDEBOOK, so the label
        // follows any rebinding.
        MutableComponent component = Component.keybind(KeyEvents.OPEN_GUIDEBOOK.getName())
                .withStyle(Style.EMPTY.withFont(Fonts.GenshinFont8x));
        render.push(icon, pose, 40, 0, 20, 20, 0, 0, 0, 1, 1);
        // The icon spans x 40 to 60, so subtracting half the label width from 50 centres the text
        // under it at y 18.
        render.pushText(font, component.getVisualOrderText(), 50 - font.genshinFontWidth(component) / 2f, 18, 0xFF33CC33, false, pose, Font.DisplayMode.SEE_THROUGH, 0, LightTexture.FULL_BRIGHT);
        render.draw();
    }
}
