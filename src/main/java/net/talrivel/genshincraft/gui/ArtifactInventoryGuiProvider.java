package net.talrivel.genshincraft.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.jetbrains.annotations.NotNull;

public class ArtifactInventoryGuiProvider implements MenuProvider {
    @Override
    public @NotNull Component getDisplayName() {
        // A literal name, like the other inventory tabs.
        return Component.literal("artifact_inventory");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        // The server view reads the player's artifact inventory itself.
        return new ArtifactInventoryMenu(containerId, inventory, player.getArtifactInventory());
    }

    /**
     * False, so switching between the inventory tabs does not run the client's closing step.
     */
    @Override
    public boolean shouldTriggerClientSideContainerClosingOnOpen() {
        return false;
    }
}
