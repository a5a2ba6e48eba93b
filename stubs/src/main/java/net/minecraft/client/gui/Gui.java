// Stand-in for Minecraft's net.minecraft.client.gui.Gui (in-game HUD: hotbar, crosshair, held item name; draws nothing).
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Gui {
    private static final ResourceLocation CROSSHAIR_SPRITE = ResourceLocation.withDefaultNamespace("hud/crosshair");
    private static final ResourceLocation HOTBAR_SPRITE = ResourceLocation.withDefaultNamespace("hud/hotbar");
    private final Minecraft minecraft;
    private ItemStack lastToolHighlight = ItemStack.EMPTY;
    private int toolHighlightTimer;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        if (minecraft.options.hideGui) return;
        renderCrosshair(graphics, deltaTracker);
        renderItemHotbar(graphics, deltaTracker);
        renderSelectedItemName(graphics, 0);
    }

    public void tick() {
        if (minecraft.player == null) return;
        ItemStack held = minecraft.player.getMainHandItem();
        // A changed held item restarts the timer at a fixed 40 ticks here, while the game scales
        // that count by the notification display time option.
        if (held.isEmpty()) toolHighlightTimer = 0;
        else if (lastToolHighlight.isEmpty() || !held.is(lastToolHighlight.getItem())) toolHighlightTimer = 40;
        else if (toolHighlightTimer > 0) toolHighlightTimer--;
        lastToolHighlight = held;
    }

    private Player getCameraPlayer() {
        return minecraft.getCameraEntity() instanceof Player player ? player : null;
    }

    /**
     * This stub always draws the crosshair, unlike the game, which skips it outside first-person
     * view, among other cases.
     */
    private void renderCrosshair(GuiGraphics graphics, DeltaTracker deltaTracker) {
        RenderSystem.enableBlend();
        graphics.blitSprite(CROSSHAIR_SPRITE, (graphics.guiWidth() - 15) / 2, (graphics.guiHeight() - 15) / 2, 15, 15);
        RenderSystem.disableBlend();
    }

    private void renderItemHotbar(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Player player = getCameraPlayer();
        if (player == null) return;
        int center = graphics.guiWidth() / 2;
        RenderSystem.enableBlend();
        graphics.blitSprite(HOTBAR_SPRITE, center - 91, graphics.guiHeight() - 22, 182, 22);
        RenderSystem.disableBlend();
        for (int i = 0; i < 9; i++) {
            renderSlot(graphics, center - 88 + i * 20, graphics.guiHeight() - 19, deltaTracker, player, player.getInventory().getItem(i), i + 1);
        }
    }

    private void renderSlot(GuiGraphics graphics, int x, int y, DeltaTracker deltaTracker, Player player, ItemStack stack, int seed) {
        if (stack.isEmpty()) return;
        graphics.renderItem(player, stack, x, y, seed);
        graphics.renderItemDecorations(minecraft.font, stack, x, y);
    }

    public void renderSelectedItemName(GuiGraphics graphics, int yShift) {
        if (toolHighlightTimer <= 0 || lastToolHighlight.isEmpty()) return;
        MutableComponent name = Component.empty().append(lastToolHighlight.getHoverName()).withStyle(lastToolHighlight.getRarity().getStyleModifier());
        int width = minecraft.font.width(name);
        // The name is drawn at full opacity here, while the game fades it out as the timer nears
        // zero.
        graphics.drawString(minecraft.font, name, (graphics.guiWidth() - width) / 2, graphics.guiHeight() - 59 - yShift, 0xFFFFFF, true);
    }
}
