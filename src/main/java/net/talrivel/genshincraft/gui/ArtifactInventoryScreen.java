package net.talrivel.genshincraft.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.DraggingScreenPacket;
import net.talrivel.genshincraft.network.packet.InitScreenPacket;
import net.talrivel.genshincraft.network.packet.OpenScreenPacket;
import net.talrivel.genshincraft.network.packet.ScrollingScreenPacket;
import net.talrivel.genshincraft.render.Fonts;
import net.talrivel.genshincraft.render.Render;
import net.minecraft.client.gui.Font;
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
 * The inventory tab beside ExtraInventoryScreen's character tab: three scrolling rows of the
 * artifact inventory with a scroller on the right and the stored count ("n/2000") in the hint.
 */
@OnlyIn(Dist.CLIENT)
public class ArtifactInventoryScreen extends AbstractContainerScreen<ArtifactInventoryMenu> {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/screens/artifact_inventory.png");
    private static final Component title = Component.translatable("menu.genshincraft.artifact_inventory").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
    private static final ResourceLocation unselected = ResourceLocation.withDefaultNamespace("container/creative_inventory/tab_top_unselected_1");
    private static final ResourceLocation selected = ResourceLocation.withDefaultNamespace("container/creative_inventory/tab_top_selected_1");
    private static final ResourceLocation scroller = ResourceLocation.withDefaultNamespace("container/creative_inventory/scroller");
    private static final ResourceLocation disabled = ResourceLocation.withDefaultNamespace("container/creative_inventory/scroller_disabled");
    private static final ResourceLocation inventory = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/gui/inventory.png");
    private static final ResourceLocation character = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/gui/character.png");
    /**
     * Set by UpdateScreenStatePacket whenever the server sends a count.
     */
    public Component hint = Component.empty();

    public ArtifactInventoryScreen(ArtifactInventoryMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = 176;
        imageHeight = 166;
    }

    @Override
    protected void init() {
        super.init();
        // The server answers with the thumb position and the count.
        Networking.createPacket(new InitScreenPacket()).send();
    }

    @Override
    public void render(@NotNull GuiGraphics g, int x, int y, float p) {
        super.render(g, x, y, p);
        if (isHovering(3, -31, 21, 27, x, y))
            g.renderTooltip(font, Component.translatable("menu.genshincraft.extra_inventory.character"), x, y);
        else if (isHovering(30, -31, 21, 27, x, y))
            g.renderTooltip(font, Component.translatable("menu.genshincraft.extra_inventory.inventory"), x, y);
        else renderTooltip(g, x, y);
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The mirror of ExtraInventoryScreen's tabs: here the second tab is the selected one.
        g.blitSprite(unselected, leftPos, topPos - 28, 26, 32);
        g.blit(texture, leftPos, topPos, 0, 0, imageWidth, imageHeight, imageWidth, imageHeight);
        g.blitSprite(selected, leftPos + 27, topPos - 28, 26, 32);
        // The 15 px thumb moves over the 54 px track beside the three rows.
        g.blitSprite(menu.canScroll ? scroller : disabled, leftPos + 156, topPos + 18 + menu.scrolling, 12, 15);
        g.pose().pushPose();
        g.pose().translate(0, 0, 100);
        g.blit(character, leftPos + 5, topPos - 20, 16, 16, 0, 0, 72, 72, 72, 72);
        g.blit(inventory, leftPos + 32, topPos - 20, 16, 16, 0, 0, 72, 72, 72, 72);
        g.pose().popPose();
        RenderSystem.disableBlend();
        renderTitle(g, font, title, leftPos + 5, topPos + 6, -1);
        g.drawString(font, hint, leftPos + imageWidth - 7 - font.width(hint), topPos + 6, 0xFF404040, false);
    }

    /**
     * Draws a title with a black outline at four half-pixel offsets and the text over it; shared
     * by the panel screens of this package.
     */
    static void renderTitle(GuiGraphics g, Font font, Component title, float x, float y, int color) {
        var r = new Render();
        var t = title.getVisualOrderText();
        var m = g.pose().last().pose();
        for (int i = 0; i < 4; i++)
            r.pushText(font, t, x + (i == 0 ? .5f : i == 1 ? -.5f : 0), y + (i == 2 ? .5f : i == 3 ? -.5f : 0), 0, false, m, Font.DisplayMode.NORMAL, 0, 0xF000F0);
        // The polygon offset keeps the text in front of the outline drawn at the same depth.
        r.pushText(font, t, x, y, color, false, m, Font.DisplayMode.POLYGON_OFFSET, 0, 0xF000F0);
        r.draw();
    }

    @Override
    protected void renderLabels(@NotNull GuiGraphics g, int mouseX, int mouseY) {
    }

    private boolean onTrack(double mouseX, double mouseY) {
        return isHovering(156, 18, 12, 54, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0 && isHovering(0, -31, 26, 32, mouseX, mouseY)) {
            Networking.createPacket(new OpenScreenPacket(0)).send();
            return true;
        }
        if (button == 0 && onTrack(mouseX, mouseY)) {
            // 7.5 is half the thumb, so the thumb centres on the pointer.
            Networking.createPacket(new DraggingScreenPacket(mouseY - topPos - 18 - 7.5)).send();
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button == 0 && onTrack(mouseX, mouseY)) {
            Networking.createPacket(new DraggingScreenPacket(mouseY - topPos - 18 - 7.5)).send();
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only the rows and the scroller take the wheel.
        if (menu.canScroll && isHovering(7, 17, 162, 56, mouseX, mouseY)) {
            Networking.createPacket(new ScrollingScreenPacket(scrollY)).send();
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }
}
