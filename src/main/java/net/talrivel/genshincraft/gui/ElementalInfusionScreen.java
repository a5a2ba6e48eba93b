/*
 * Client screen for ElementalInfusionMenu. It draws the background texture, an outlined title
 * tinted with the menu color, a copy of the element item as an icon and the current count. The
 * plus and minus buttons change count locally through add and sub, send an ElementalInfusionPacket
 * with 1 or 0, and then rebuild the output preview locally. Escape closes the menu through the
 * player.
 */
package net.talrivel.genshincraft.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.ElementalInfusionPacket;
import net.talrivel.genshincraft.render.Fonts;
import net.talrivel.genshincraft.render.Render;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class ElementalInfusionScreen extends AbstractContainerScreen<ElementalInfusionMenu> {
    /**
     * Drawn at its full 176 by 166 size.
     */
    private final static ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/screens/elemental_infusion.png");
    private final static Component title = Component.translatable("menu.genshincraft.element_infusion").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
    private final CustomButton up;
    private final CustomButton down;
    private final ElementalInfusionMenu menu;
    private final ItemStack icon;

    public ElementalInfusionScreen(ElementalInfusionMenu container, Inventory inventory, Component component) {
        super(container, inventory, component);
        this.menu = container;
        this.imageWidth = 176;
        this.imageHeight = 166;
        // A copy taken once, so the icon stays the same when the wrapped stack is used up.
        this.icon = container.inventory.item.copy();
        // Built at position 0,0 and placed in init, because leftPos and topPos are only known
        // after super.init.
        this.up = new CustomButton(0, 0, 12, 8, Component.literal("+"), this::onButtonPress, CustomButton.getDefualtCreateNarration());
        this.down = new CustomButton(0, 0, 12, 8, Component.literal("-"), this::onButtonPress, CustomButton.getDefualtCreateNarration());
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Read before super.render, so the number shown matches the count this frame started with.
        String countstr = Integer.toString(this.menu.getCount());
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.renderFakeItem(this.icon, this.leftPos + 80, this.topPos + 10);
        // Centered on leftPos + 89: a string 12 pixels wide starts at leftPos + 83. The light
        // value 0xF000F0 draws the text at full brightness.
        this.font.drawInBatch(countstr, this.leftPos + 90.5f - 1.5f - this.font.width(countstr) / 2f, this.topPos + 50, 0x333333, false, guiGraphics.pose().last().pose(), guiGraphics.bufferSource(), Font.DisplayMode.POLYGON_OFFSET, 0, 0xF000F0);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float pt, int mouseX, int mouseY) {
        // Resets the shader tint and turns on alpha blending for the texture blit, then turns
        // blending off again.
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        guiGraphics.blit(texture, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
        RenderSystem.disableBlend();
        var stack = guiGraphics.pose().last().pose();
        // Color 0 draws the outline copies black.
        int color = 0;
        var render = new Render();
        var text = title.getVisualOrderText();
        // Four offset dark copies form an outline behind the colored title
        render.pushText(font, text, leftPos + 5.5f, topPos + 6, color, false, stack, Font.DisplayMode.NORMAL, 0, 0xF000F0);
        render.pushText(font, text, leftPos + 4.5f, topPos + 6, color, false, stack, Font.DisplayMode.NORMAL, 0, 0xF000F0);
        render.pushText(font, text, leftPos + 5, topPos + 6.5f, color, false, stack, Font.DisplayMode.NORMAL, 0, 0xF000F0);
        render.pushText(font, text, leftPos + 5, topPos + 5.5f, color, false, stack, Font.DisplayMode.NORMAL, 0, 0xF000F0);
        // The colored pass uses POLYGON_OFFSET so it draws over the outline copies at the same
        // depth. draw then flushes all five queued texts.
        render.pushText(font, text, leftPos + 5, topPos + 6, menu.getColor(), false, stack, Font.DisplayMode.POLYGON_OFFSET, 0, 0xF000F0);
        render.draw();
    }

    @Override
    public boolean keyPressed(int key, int b, int c) {
        // 256 is the GLFW Escape key. Closing through the player, rather than only this screen,
        // lets the server close the menu as well; other keys go to the base handling.
        if (key == 256) {
            assert this.minecraft != null;
            assert this.minecraft.player != null;
            this.minecraft.player.closeContainer();
            return true;
        }
        return super.keyPressed(key, b, c);
    }

    @Override
    protected void renderLabels(@NotNull GuiGraphics guiGraphics, int x, int y) {
    }

    @Override
    protected void init() {
        super.init();
        // The two buttons sit side by side under the count, placed relative to the panel corner
        // that super.init computes.
        this.up.setPosition(this.leftPos + 74, this.topPos + 63);
        this.down.setPosition(this.leftPos + 91, this.topPos + 63);
        this.addRenderableWidget(this.up);
        this.addRenderableWidget(this.down);
    }

    private void onButtonPress(Button button) {
        // The local change and packet value must agree (add with 1, sub with 0) so client and
        // server count stay in step. slotsChanged then updates the preview without waiting for the
        // server.
        if(button == this.up) {
            this.menu.add();
            Networking.createPacket(new ElementalInfusionPacket(1)).send();
        } else {
            this.menu.sub();
            Networking.createPacket(new ElementalInfusionPacket(0)).send();
        }
        this.menu.slotsChanged(this.menu.inventory);
    }

    /**
     * A small button that draws the standard button sprites and centers its label at any size,
     * here 12 by 8.
     */
    private static class CustomButton extends Button {
        private static final WidgetSprites SPRITES = new WidgetSprites(
                ResourceLocation.withDefaultNamespace("widget/button"),
                ResourceLocation.withDefaultNamespace("widget/button_disabled"),
                ResourceLocation.withDefaultNamespace("widget/button_highlighted")
        );

        /**
         * Exposes the protected DEFAULT_NARRATION for the constructor call.
         */
        public static CreateNarration getDefualtCreateNarration() {
            return DEFAULT_NARRATION;
        }

        public CustomButton(int x, int y, int width, int height, Component component, OnPress onPress, CreateNarration createNarration) {
            super(x, y, width, height, component, onPress, createNarration);
        }

        @Override
        protected void renderWidget(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            Minecraft minecraft = Minecraft.getInstance();
            graphics.setColor(1.0F, 1.0F, 1.0F, this.alpha);
            RenderSystem.enableBlend();
            RenderSystem.enableDepthTest();
            graphics.blitSprite(SPRITES.get(this.active, this.isHoveredOrFocused()), this.getX(), this.getY(), this.getWidth(), this.getHeight());
            graphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            Component message = this.getMessage();
            // The label alpha is scaled to 0 to 255 and shifted into the top byte, so alpha 1.0
            // gives full opacity. The -0.5 raises the text to sit inside the 8-pixel height.
            minecraft.font.drawInBatch(message, this.getX() + (float)this.getWidth() / 2 - (float) minecraft.font.width(message) / 2, this.getY() - 0.5f, 14540253 | Mth.ceil(this.alpha * 255.0F) << 24, false, graphics.pose().last().pose(), graphics.bufferSource(), Font.DisplayMode.NORMAL, 0, 0xF000F0);
        }

        @Override
        public void setFocused(boolean pFocused) {
        }
    }
}
