/*
 * Opens the artifacts menu. createMenu builds an ExtraInventoryMenu over the container that
 * player.getArtifacts() returns, with a fixed literal title.
 */
package net.talrivel.genshincraft.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.jetbrains.annotations.NotNull;

public class ExtraInventoryGuiProvider implements MenuProvider {
    @Override
    public @NotNull Component getDisplayName() {
        return Component.literal("artifacts");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new ExtraInventoryMenu(containerId, inventory, player.getArtifacts());
    }

    @Override
    public boolean shouldTriggerClientSideContainerClosingOnOpen() {
        return false;
    }
}
