/*
 * Client screen for the trinket menu: it draws a fixed 176 by 166 texture with its own styled
 * title in place of the vanilla labels, shows hovered-slot tooltips, and adds one button that asks
 * the server to open screen 0.
 */
package net.talrivel.genshincraft.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.OpenScreenPacket;
import net.talrivel.genshincraft.render.Fonts;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class TrinketsInventoryScreen extends AbstractContainerScreen<TrinketsInventoryMenu> {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/screens/trinkets_inventory.png");
    private static final Component title = Component.translatable("menu.genshincraft.trinkets").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));

    public TrinketsInventoryScreen(TrinketsInventoryMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Set before init, because the base init centres leftPos and topPos from these sizes.
        imageWidth = 176;
        imageHeight = 166;
    }

    @Override
    protected void init() {
        // init runs again on resize, with widgets cleared first, so the button is placed from the
        // fresh leftPos and topPos.
        super.init();
        // Same place as the artifact screen's trinket button; this one leads back there.
        addRenderableWidget(Button.builder(Component.literal("✦"), btn -> Networking.createPacket(new OpenScreenPacket(0)).send()).size(14, 14).pos(leftPos + 149, topPos + 62).build());
    }

    @Override
    public void render(@NotNull GuiGraphics g, int x, int y, float p) {
        super.render(g, x, y, p);
        // Drawn after super.render so the hovered slot's tooltip lies over the slots.
        renderTooltip(g, x, y);
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The texture size is given as the image size, so the whole file maps one to one onto the
        // panel.
        g.blit(texture, leftPos, topPos, 0, 0, imageWidth, imageHeight, imageWidth, imageHeight);
        RenderSystem.disableBlend();
        // Here title is this class's static component, which hides the inherited field, so the
        // title passed to the constructor is not the one drawn; -1 is opaque white.
        ArtifactInventoryScreen.renderTitle(g, font, title, leftPos + 5, topPos + 6, -1);
    }

    /**
     * Left empty so the base class draws neither its title nor the inventory label over the
     * texture.
     */
    @Override
    protected void renderLabels(@NotNull GuiGraphics g, int mouseX, int mouseY) {
    }
}
