/*
 * Opens the elemental infusion menu for one item stack. On the server, createMenu builds the menu
 * directly around a container that wraps the stack. writeData encodes the same stack into the
 * open-menu buffer, so the client constructor of ElementalInfusionMenu can decode it and build a
 * matching container. The stack's own name is used as the menu title.
 */
package net.talrivel.genshincraft.gui;

import net.talrivel.genshincraft.interfaces.IExtendMenuProvider;
import net.talrivel.genshincraft.item.element.ElementInfusionContainer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class ElementalInfusionGuiProvider implements MenuProvider, IExtendMenuProvider {
    private final ItemStack itemStack;

    public ElementalInfusionGuiProvider(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    @Override
    public @NotNull Component getDisplayName() {
        return this.itemStack.getDisplayName();
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, @NotNull Inventory playerInventory, @NotNull Player player) {
        return new ElementalInfusionMenu(containerId, playerInventory, new ElementInfusionContainer(this.itemStack));
    }

    @Override
    public void writeData(RegistryFriendlyByteBuf buf) {
        // Must stay paired with the OPTIONAL_STREAM_CODEC decode in ElementalInfusionMenu's buffer
        // constructor, or the client reads the buffer wrongly; the optional codec also accepts an
        // empty stack.
        ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, this.itemStack);
    }
}
