// Stand-in for Minecraft's net.minecraft.world.inventory.CraftingContainer.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container {
}
