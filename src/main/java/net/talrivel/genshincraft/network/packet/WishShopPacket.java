/*
 * Server-side handler for a wish shop purchase: the index travels as one int, and handling deducts
 * wish points through subWishPoints, then puts the item WishSystem returns for that index into the
 * player's inventory and closes the open container.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.talrivel.genshincraft.misc.WishSystem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

@NetworkPacket
public class WishShopPacket implements IPacket {
    private int index;

    public WishShopPacket(int index) {
        this.index = index;
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.writeInt(index);
    }

    @Override
    public void read(FriendlyByteBuf buf) {
        index = buf.readInt();
    }

    @Override
    public void handle(ServerPlayer player) {
        // The points check runs before the alive check, so a dead or disconnected player with
        // under 30 points still gets the red message.
        if (player.getWishPoints() < 30) {
            player.sendSystemMessage(Component.translatable("menu.genshincraft.points_not_enough").withStyle(ChatFormatting.RED));
            return;
        }
        if (!player.isAlive() || player.hasDisconnected()) return;
        var stack = WishSystem.get(index);
        player.subWishPoints();
        player.getInventory().placeItemBackInInventory(stack);
        player.closeContainer();
    }
}
