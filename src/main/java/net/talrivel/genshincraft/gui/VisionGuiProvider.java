package net.talrivel.genshincraft.gui;

import net.talrivel.genshincraft.interfaces.IExtendMenuProvider;
import net.talrivel.genshincraft.item.element.VisionContainer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * Opens the vision menu around one vision stack; the stack and its name colour are written to the
 * client so both sides build the same menu.
 */
public class VisionGuiProvider implements MenuProvider, IExtendMenuProvider {
    private final ItemStack itemStack;
    private final int color;

    public VisionGuiProvider(ItemStack itemStack, int color) {
        this.itemStack = itemStack;
        this.color = color;
    }

    @Override
    public @NotNull Component getDisplayName() {
        return itemStack.getDisplayName();
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, @NotNull Inventory inventory, @NotNull Player player) {
        return new VisionMenu(containerId, inventory, new VisionContainer(itemStack), color);
    }

    @Override
    public void writeData(RegistryFriendlyByteBuf buf) {
        // Read back in this order by VisionMenu's buffer constructor.
        ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, itemStack);
        buf.writeInt(color);
    }
}
