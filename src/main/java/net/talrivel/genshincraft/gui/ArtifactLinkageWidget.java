/*
 * Draws the client's 8×4 artifact window from ArtifactLinkChannel, with a scroller beside it, and
 * turns clicks, wheel turns and drags into channel requests. Every render recomputes which slot is
 * under the mouse, and clicks and tooltips use that value from the last frame. The widget never
 * changes slots itself; the shown contents change only when server updates arrive.
 */
package net.talrivel.genshincraft.gui;

import com.mojang.blaze3d.platform.InputConstants;

import net.talrivel.genshincraft.interfaces.IArtifactLink;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ArtifactLinkageWidget extends AbstractWidget {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/screens/artifact_linkage.png");
    private static final ResourceLocation scroller = ResourceLocation.withDefaultNamespace("container/villager/scroller");
    private static final ResourceLocation disabled = ResourceLocation.withDefaultNamespace("container/villager/scroller_disabled");
    private final ArtifactLinkChannel channel;
    private final Font font;
    /**
     * -1 when no slot is hovered, otherwise a window index 0..31.
     */
    private int hoveredSlot = -1;

    public ArtifactLinkageWidget(int x, int y) {
        super(x, y, 94, 166, Component.empty());
        assert Minecraft.getInstance().player != null;
        channel = Minecraft.getInstance().player.getArtifactLinkChannel();
        font = Minecraft.getInstance().font;
        // Requests a flush as soon as the widget is built.
        channel.flush();
    }

    private void renderSlot(GuiGraphics graphics, int x, int y, ItemStack stack, Font font) {
        graphics.renderItem(stack, x, y);
        graphics.renderItemDecorations(font, stack, x, y);
    }

    /**
     * renderWidget does not call this; the owning screen must call it after rendering for hover
     * tooltips to appear.
     */
    public void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        if (hoveredSlot != -1 && !channel.slots[hoveredSlot].isEmpty())
            graphics.renderTooltip(font, Screen.getTooltipFromItem(Minecraft.getInstance(), channel.slots[hoveredSlot]), channel.slots[hoveredSlot].getTooltipImage(), mouseX, mouseY);
    }

    private boolean isHovering(int x, int y, double mouseX, double mouseY) {
        // The 16-pixel slot grows by one pixel on each side into an 18-pixel cell that matches the
        // grid spacing. Adjacent cells touch without overlapping: x+17 belongs only to the next
        // cell.
        return mouseX >= (x - 1) && mouseX < (x + 16 + 1) && mouseY >= (y - 1) && mouseY < (y + 16 + 1);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        int i = getX(), j = getY();
        graphics.blit(texture, i, j, 0, 0, 94, 166, 94, 166);
        // Reset before the loop, so moving off the grid clears the hover.
        hoveredSlot = -1;
        for (int k = 0; k < 8; k++) {
            for (int l = 0; l < 4; l++) {
                int slotId = l + k * 4;
                // Columns start 8 pixels and rows 16 pixels into the panel, 18 pixels apart. For
                // example, slot 5 is column 1, row 1, at (i+26, j+34).
                int x = i + 8 + l * 18, y = j + 16 + k * 18;
                renderSlot(graphics, x, y, channel.slots[slotId], font);
                if (isHovering(x, y, mouseX, mouseY)) {
                    hoveredSlot = slotId;
                    AbstractContainerScreen.renderSlotHighlight(graphics, x, y, 0);
                }
            }
        }
        // The 6×27 scroller sits at x+83. scrolling runs 0..115, so the thumb stays inside the
        // 142-pixel track.
        graphics.blitSprite(channel.canScroll ? scroller : disabled, i + 83, j + 16 + channel.scrolling, 0, 6, 27);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (isHovered()) {
            // scrollY is truncated, so a delta below 1 in size sends offset 0, which only
            // re-clamps the scroll.
            channel.scroll((int) scrollY);
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (hoveredSlot != -1) {
            // Shift-click quick-moves only when the open container menu implements IArtifactLink;
            // otherwise it falls through to an ordinary carry.
            if (InputConstants.isKeyDown(Minecraft.getInstance().getWindow().getWindow(), InputConstants.KEY_LSHIFT)
                || InputConstants.isKeyDown(Minecraft.getInstance().getWindow().getWindow(), InputConstants.KEY_RSHIFT)) {
                if (Minecraft.getInstance().screen instanceof AbstractContainerScreen<?> screen && screen.getMenu() instanceof IArtifactLink) {
                    channel.quickMove(hoveredSlot);
                    return true;
                }
            }
            channel.carry(hoveredSlot);
            return true;
        }
        // Track hit box: 6 pixels wide and 142 tall, starting at y+16.
        if (mouseX >= getX() + 83 && mouseX < getX() + 89 && mouseY >= getY() + 16 && mouseY < getY() + 16 + 142) {
            // Subtracting 29.5 removes the 16-pixel track top and 13.5, half the scroller height,
            // so the cursor maps to the thumb's centre.
            channel.drag(mouseY - getY() - 29.5);
            playDownSound(Minecraft.getInstance().getSoundManager());
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Always reports the release as unhandled.
        return false;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Drags only while the cursor stays inside the track; outside it, the default handling
        // applies.
        if (mouseX >= getX() + 83 && mouseX < getX() + 89 && mouseY >= getY() + 16 && mouseY < getY() + 16 + 142) {
            channel.drag(mouseY - getY() - 29.5);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }

    /**
     * True when the last rendered frame had the mouse over a slot.
     */
    public boolean hoveredSlot() {
        return hoveredSlot != -1;
    }
}
