/*
 * Underlined text that acts as a hyperlink: hovering shows a fixed tooltip component and clicking
 * follows the link. A left link names a page to select on the open GuideBookScreen. A right link
 * is a URI handed to the platform to open.
 */
package net.talrivel.genshincraft.guidebook.render;

import com.mojang.datafixers.util.Either;

import net.talrivel.genshincraft.gui.GuideBookScreen;
import net.talrivel.genshincraft.render.Render;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class LinkText extends Text {
    private final Component tooltip;
    private final Either<ResourceLocation, String> link;

    public LinkText(MutableComponent component, Either<ResourceLocation, String> link, Component tooltip) {
        super(component);
        setUnderline(true);
        this.link = link;
        this.tooltip = tooltip;
    }

    @Override
    public void renderTooltip(Render render, GuiGraphics gui, Font font, Matrix4f pose, int x, int y, float partialTick) {
        // Overrides Text's delegation, so a provider set through setTooltip has no effect here.
        gui.renderTooltip(font, tooltip, x, y);
    }

    @Override
    public void clicked(double mouseX, double mouseY, int button) {
        link.ifLeft(l -> {
            // Does nothing if the current screen is not a GuideBookScreen.
            if (Minecraft.getInstance().screen instanceof GuideBookScreen scr) scr.select(l);
        }).ifRight(s -> Util.getPlatform().openUri(s));
    }
}
