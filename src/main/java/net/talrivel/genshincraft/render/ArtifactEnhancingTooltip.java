/*
 * Draws a one-row tooltip: a gray translated label followed by one or two item icons with their
 * counts, each icon placed after the label's measured width and 18 pixels apart. The single-count
 * constructor shows only the unction stack and leaves the second slot empty, which narrows the
 * width and skips the second icon.
 */
package net.talrivel.genshincraft.render;

import net.talrivel.genshincraft.item.GenshinItems;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class ArtifactEnhancingTooltip implements ClientTooltipComponent {
	private static final Component text = Component.translatable("tooltip.artifact.enhancing_cost").withStyle(ChatFormatting.GRAY);
	private final ItemStack cost1, cost2;

	public ArtifactEnhancingTooltip(int count) {
		cost1 = new ItemStack(GenshinItems.sanctifying_unction, count);
		// An empty second stack is the flag that getWidth and renderImage test to choose the
		// one-icon layout.
		cost2 = ItemStack.EMPTY;
	}

	public ArtifactEnhancingTooltip(int essenceCount, int unctionCount) {
		cost1 = new ItemStack(GenshinItems.sanctifying_essence, essenceCount);
		cost2 = new ItemStack(GenshinItems.sanctifying_unction, unctionCount);
	}

	public int getHeight() {
		return 20;
	}

	public int getWidth(Font font) {
		// Each icon slot takes 18 pixels, so the width is the label plus 18 for one cost or 36 for
		// two.
		return font.width(text) + (cost2.isEmpty() ? 18 : 36);
	}

	public void renderImage(Font font, int mouseX, int mouseY, GuiGraphics guiGraphics) {
		// The 5-pixel drop places the text inside the 20-pixel row beside the icons, which are
		// drawn from the row's top.
		guiGraphics.drawString(font, text, mouseX, mouseY + 5, 0xFFFFFFFF, true);
		int width = font.width(text);
		if (cost2.isEmpty()) {
			guiGraphics.renderFakeItem(cost1, mouseX + width, mouseY);
			guiGraphics.renderItemDecorations(font, cost1, mouseX + width, mouseY);
		} else {
			guiGraphics.renderFakeItem(cost1, mouseX + width, mouseY);
			guiGraphics.renderItemDecorations(font, cost1, mouseX + width, mouseY);
			// The second icon starts one 18-pixel slot to the right of the first.
			guiGraphics.renderFakeItem(cost2, mouseX + width + 18, mouseY);
			guiGraphics.renderItemDecorations(font, cost2, mouseX + width + 18, mouseY);
		}
	}
}
