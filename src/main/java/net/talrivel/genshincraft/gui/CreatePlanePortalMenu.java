/*
 * Container menu for choosing a portal target at a plane interferer block; it has no slots, only
 * an immutable list of portal entries. The server side receives real level access and the list
 * directly. The client rebuilds the list from a buffer holding a varint count followed by that
 * many codec-encoded entries. createPortal turns a chosen index into a PlaneInterferer.create call
 * at the block's position.
 */
package net.talrivel.genshincraft.gui;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import net.talrivel.genshincraft.block.GenshinBlocks;
import net.talrivel.genshincraft.block.multi.PlaneInterferer;
import net.talrivel.genshincraft.data.PortalEntry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;

public class CreatePlanePortalMenu extends AbstractContainerMenu {
    public static final MenuType<CreatePlanePortalMenu> Type = IMenuTypeExtension.create(CreatePlanePortalMenu::new);
    private final ContainerLevelAccess access;
    final List<PortalEntry> portals;

    protected CreatePlanePortalMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        // Client copy: NULL access makes stillValid return true and createPortal do nothing.
        this(containerId, ContainerLevelAccess.NULL, read(buf));
    }
    public CreatePlanePortalMenu(int containerId, ContainerLevelAccess access, List<PortalEntry> portals) {
        super(Type, containerId);
        this.access = access;
        this.portals = portals;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Stays open only while the block is still a plane interferer and the player can reach it
        // within 4.0.
        return access.evaluate((level, pos) ->
                level.getBlockState(pos).is(GenshinBlocks.plane_interferer)
                        && player.canInteractWithBlock(pos, 4.0), true);
    }

    public void createPortal(int id) {
        // Out-of-range indexes are ignored, which also covers an empty list.
        if (id < 0 || id >= portals.size()) return;
        access.execute((level, pos) -> PlaneInterferer.create(level, pos, portals.get(id)));
    }

    private static List<PortalEntry> read(RegistryFriendlyByteBuf buf) {
        int size = buf.readVarInt();
        var list = new ArrayList<PortalEntry>(size);
        for (int i = 0; i < size; ++i)
            list.add(PortalEntry.STREAM_CODEC.decode(buf));
        return ImmutableList.copyOf(list);
    }
}
