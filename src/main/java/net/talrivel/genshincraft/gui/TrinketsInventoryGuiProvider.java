/*
 * Opens the trinkets menu from the player's inventory and the player's trinkets container, under
 * the literal title "trinkets".
 */
package net.talrivel.genshincraft.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.jetbrains.annotations.NotNull;

public class TrinketsInventoryGuiProvider implements MenuProvider {
    @Override
    public @NotNull Component getDisplayName() {
        return Component.literal("trinkets");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        // The trinkets container comes from the player object on each call rather than being
        // stored in this provider.
        return new TrinketsInventoryMenu(containerId, inventory, player.getTrinkets());
    }

    @SuppressWarnings("RedundantMethodOverride")
    @Override
    public boolean shouldTriggerClientSideContainerClosingOnOpen() {
        return false;
    }
}
