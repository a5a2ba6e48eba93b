// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.InventoryScreen (entity preview helper; draws nothing).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public final class InventoryScreen {
    /**
     * Empty here; Minecraft draws the entity.
     */
    public static void renderEntityInInventoryFollowsMouse(GuiGraphics graphics, int x1, int y1, int x2, int y2, int scale, float yOffset, float mouseX, float mouseY, LivingEntity entity) {
    }
}
