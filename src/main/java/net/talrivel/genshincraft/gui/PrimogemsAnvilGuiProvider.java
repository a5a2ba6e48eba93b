/*
 * Builds the primogems anvil menu with a fresh four-slot input container for each request, the
 * level access captured at construction, and an empty display name.
 */
package net.talrivel.genshincraft.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;

import org.jetbrains.annotations.NotNull;

public class PrimogemsAnvilGuiProvider implements MenuProvider {
    private final ContainerLevelAccess access;

    public PrimogemsAnvilGuiProvider(ContainerLevelAccess access) {
        this.access = access;
    }

    @Override
    public @NotNull Component getDisplayName() {
        return Component.empty();
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        // A new container is made on every call, so items put into one open menu are never shared
        // with another menu or player.
        return new PrimogemsAnvilMenu(containerId, inventory, new SimpleContainer(4), access);
    }
}
