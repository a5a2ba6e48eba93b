/*
 * Draws the client screen for ExtraInventoryMenu: the panel texture, two tab sprites above it with
 * icons, and an outlined title. The left tab is drawn selected and the right tab sends
 * OpenScreenPacket(1) when clicked. A ◀ button opens an ArtifactLinkageWidget to the left of the
 * panel. While the widget is open, a ▶ button in the same spot rebuilds the screen, which closes
 * it again. The ✦ button sends OpenScreenPacket(2). Mouse release and drag go to the widget first
 * while it is open and under the cursor.
 */
package net.talrivel.genshincraft.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.OpenScreenPacket;
import net.talrivel.genshincraft.render.Fonts;
import net.talrivel.genshincraft.render.Render;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class ExtraInventoryScreen extends AbstractContainerScreen<ExtraInventoryMenu> {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/screens/extra_inventory.png");
    /**
     * renderBg draws this font-styled translatable text, not the title passed to the constructor.
     */
    private static final Component title = Component.translatable("menu.genshincraft.artifacts").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
    /**
     * Vanilla creative-tab sprites, used as the backgrounds for the two tabs.
     */
    private static final ResourceLocation unselected = ResourceLocation.withDefaultNamespace("container/creative_inventory/tab_top_unselected_1");
    private static final ResourceLocation selected = ResourceLocation.withDefaultNamespace("container/creative_inventory/tab_top_selected_1");
    private static final ResourceLocation inventory = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/gui/inventory.png");
    private static final ResourceLocation character = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/gui/character.png");
    /**
     * Null until ◀ is pressed. render, mouseReleased and mouseDragged all check for null first.
     */
    private ArtifactLinkageWidget artifact;
    private Button button;
    /**
     * 176×166 is also the texture size passed to blit in renderBg, so the whole image maps one to
     * one.
     */
    public ExtraInventoryScreen(ExtraInventoryMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = 176;
        imageHeight = 166;
    }

    /**
     * init runs again on every rebuild, so resetting artifact here drops the widget whenever
     * rebuildWidgets runs.
     */
    @Override
    protected void init() {
        super.init();
        artifact = null;
        // Pressing ◀ swaps itself for ▶ at the same position (13, 62) and adds the widget 96
        // pixels left of the panel. ▶ then calls rebuildWidgets, which reruns init and restores
        // the ◀ state.
        addRenderableWidget(button = Button.builder(Component.literal("◀"), btn -> {
            removeWidget(button);
            addRenderableWidget(artifact = new ArtifactLinkageWidget(leftPos - 96, topPos));
            addRenderableWidget(button = Button.builder(Component.literal("▶"), btn0 -> rebuildWidgets()).pos(leftPos + 13, topPos + 62).size(14, 14).build());
        }).size(14, 14).pos(leftPos + 13, topPos + 62).build());
        addRenderableWidget(Button.builder(Component.literal("✦"), btn -> Networking.createPacket(new OpenScreenPacket(2)).send()).size(14, 14).pos(leftPos + 149, topPos + 62).build());
    }

    @Override
    public void render(@NotNull GuiGraphics g, int x, int y, float p) {
        super.render(g, x, y, p);
        // isHovering offsets by leftPos and topPos, so these boxes cover the tab icons above the
        // panel: x 3–24 and 30–51, y −31 to −4. Tab tooltips take precedence over slot and widget
        // tooltips.
        if (isHovering(3, -31, 21, 27, x, y)) {
            g.renderTooltip(font, Component.translatable("menu.genshincraft.extra_inventory.character"), x, y);
        } else if (isHovering(30, -31, 21, 27, x, y)) {
            g.renderTooltip(font, Component.translatable("menu.genshincraft.extra_inventory.inventory"), x, y);
        } else {
            renderTooltip(g, x, y);
            if (artifact != null) artifact.renderTooltip(g, x, y);
        }
    }

    /**
     * Blending is enabled before each slot so slot contents are drawn with standard alpha
     * blending.
     */
    @Override
    protected void renderSlot(@NotNull GuiGraphics guiGraphics, @NotNull Slot slot) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        super.renderSlot(guiGraphics, slot);
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The unselected tab goes behind the panel and the selected tab over its top edge, so only
        // the selected tab overlaps the panel.
        g.blitSprite(unselected, leftPos + 27, topPos - 28, 26, 32);
        g.blit(texture, leftPos, topPos, 0, 0, imageWidth, imageHeight, imageWidth, imageHeight);
        g.blitSprite(selected, leftPos, topPos - 28, 26, 32);
        // Lifting z by 100 keeps the tab icons above the tab sprites. Each icon scales the 72×72
        // texture down to 16×16.
        g.pose().pushPose();
        g.pose().translate(0, 0, 100);
        g.blit(character, leftPos + 5, topPos - 20, 16, 16, 0, 0, 72, 72, 72, 72);
        g.blit(inventory, leftPos + 32, topPos - 20, 16, 16, 0, 0, 72, 72, 72, 72);
        g.pose().popPose();
        RenderSystem.disableBlend();
        var r = new Render();
        var t = title.getVisualOrderText();
        // Black outline drawn at four offsets, then the white text on top
        r.pushText(font, t, leftPos + 5.5f, topPos + 6, 0, false, g.pose().last().pose(), Font.DisplayMode.NORMAL, 0, 0xF000F0);
        r.pushText(font, t, leftPos + 4.5f, topPos + 6, 0, false, g.pose().last().pose(), Font.DisplayMode.NORMAL, 0, 0xF000F0);
        r.pushText(font, t, leftPos + 5, topPos + 6.5f, 0, false, g.pose().last().pose(), Font.DisplayMode.NORMAL, 0, 0xF000F0);
        r.pushText(font, t, leftPos + 5, topPos + 5.5f, 0, false, g.pose().last().pose(), Font.DisplayMode.NORMAL, 0, 0xF000F0);
        r.pushText(font, t, leftPos + 5, topPos + 6, -1, false, g.pose().last().pose(), Font.DisplayMode.POLYGON_OFFSET, 0, 0xF000F0);
        r.draw();
    }

    /**
     * Left empty so the default title and inventory labels are not drawn; the title is drawn in
     * renderBg instead.
     */
    @Override
    protected void renderLabels(@NotNull GuiGraphics g, int mouseX, int mouseY) {
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int mouseButton) {
        // The box x 27–53, y −31 to 1 matches the unselected tab sprite drawn at (27, −28).
        if (mouseButton == 0 && isHovering(27, -31, 26, 32, mouseX, mouseY)) {
            Networking.createPacket(new OpenScreenPacket(1)).send();
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, mouseButton);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Swallows the release while the widget reports a hovered slot, so the menu's own release
        // handling does not run.
        if (artifact != null && artifact.hoveredSlot())
            return true;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // While the widget is under the cursor, drags go only to it.
        if (artifact != null && artifact.isHovered()) {
            artifact.mouseDragged(mouseX, mouseY, button, dragX, dragY);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }
}
