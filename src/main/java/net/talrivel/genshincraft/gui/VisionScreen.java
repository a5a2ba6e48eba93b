/*
 * Client screen for the vision menu: it draws the texture and the vision's name in the menu's
 * colour, and over an empty talent slot shows a tooltip naming the slot, elsewhere the normal item
 * tooltip.
 */
package net.talrivel.genshincraft.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.talrivel.genshincraft.render.Fonts;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * The vision's skill and burst slots; the title is the vision's name in its own colour.
 */
@OnlyIn(Dist.CLIENT)
public class VisionScreen extends AbstractContainerScreen<VisionMenu> {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/screens/vision.png");
    private static final Component skill = Component.translatable("menu.genshincraft.vision.skill");
    private static final Component burst = Component.translatable("menu.genshincraft.vision.burst");
    private final Component name;

    public VisionScreen(VisionMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Set before init so the base class centres the panel from these sizes.
        imageWidth = 176;
        imageHeight = 166;
        // Copied first so restyling leaves the passed title unchanged.
        name = title.copy().withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
    }

    @Override
    public void render(@NotNull GuiGraphics g, int x, int y, float p) {
        // Tooltips come after the screen so they lie on top; isHovering takes panel-relative
        // coordinates, matching slots 0 and 1 of the menu.
        super.render(g, x, y, p);
        // An empty slot names what it takes.
        if (isHovering(62, 35, 16, 16, x, y) && !menu.getSlot(0).hasItem()) g.renderTooltip(font, skill, x, y);
        else if (isHovering(98, 35, 16, 16, x, y) && !menu.getSlot(1).hasItem()) g.renderTooltip(font, burst, x, y);
        else renderTooltip(g, x, y);
    }

    /**
     * A menu colour of 0x55FFFF becomes 0xFF55FFFF, so a zero alpha byte cannot hide the title.
     */
    @Override
    protected void renderBg(@NotNull GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        g.blit(texture, leftPos, topPos, 0, 0, imageWidth, imageHeight, imageWidth, imageHeight);
        RenderSystem.disableBlend();
        // The colour is the plain RGB name colour, made opaque.
        ArtifactInventoryScreen.renderTitle(g, font, name, leftPos + 5, topPos + 6, 0xFF000000 | menu.getColor());
    }

    /**
     * Empty so the base title and inventory label are not drawn; renderBg draws the title instead.
     */
    @Override
    protected void renderLabels(@NotNull GuiGraphics g, int mouseX, int mouseY) {
    }
}
