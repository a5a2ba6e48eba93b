/*
 * Declares a quick-move handler that receives the acting player and an item stack.
 */
package net.talrivel.genshincraft.interfaces;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IArtifactLink {
    void quickMove(Player player, ItemStack stack);
}
