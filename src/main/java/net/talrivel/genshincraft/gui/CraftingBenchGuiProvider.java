/*
 * Opens the crafting bench menu for a given page. Each createMenu builds a CraftingBenchMenu over
 * a new 12-slot container plus the stored access and page. writeData writes the page as a single
 * int into the supplied buffer.
 */
package net.talrivel.genshincraft.gui;

import net.talrivel.genshincraft.interfaces.IExtendMenuProvider;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;

import org.jetbrains.annotations.NotNull;

public class CraftingBenchGuiProvider implements MenuProvider, IExtendMenuProvider {
    private final ContainerLevelAccess access;
    private final int page;

    public CraftingBenchGuiProvider(ContainerLevelAccess access, int page) {
        this.access = access;
        this.page = page;
    }

    @Override
    public @NotNull Component getDisplayName() {
        // The title is a literal string, not a translation key, so it shows exactly as written.
        return Component.literal("crafting_bench");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player entity) {
        // The 12-slot container is new on each call, so this provider keeps nothing placed in it
        // between openings.
        return new CraftingBenchMenu(id, inventory, new SimpleContainer(12), access, page);
    }

    @Override
    public void writeData(RegistryFriendlyByteBuf buffer) {
        buffer.writeInt(page);
    }

    @Override
    public boolean shouldTriggerClientSideContainerClosingOnOpen() {
        return false;
    }
}
