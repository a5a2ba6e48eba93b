// Stand-in for Minecraft's net.minecraft.world.inventory.tooltip.TooltipComponent (marker for tooltip data).
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
