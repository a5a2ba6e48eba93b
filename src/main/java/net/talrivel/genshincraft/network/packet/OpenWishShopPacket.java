/*
 * Sends the player's wish point count and the shop's item list to the client, which opens the wish
 * shop screen with them. The sender sets only the points. write builds the shop list itself from
 * WishSystem, and read turns it back into an immutable list of Redeem entries.
 */
package net.talrivel.genshincraft.network.packet;

import com.google.common.collect.ImmutableList;

import java.util.List;

import net.talrivel.genshincraft.gui.WishShopScreen;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.talrivel.genshincraft.misc.WishSystem;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@NetworkPacket
public class OpenWishShopPacket implements IPacket {
    private int point;
    private List<Redeem> redeems;

    public OpenWishShopPacket(int point) {
        this.point = point;
    }

    /**
     * Layout is points, entry count, then for each entry the item stack codec followed by an int
     * cost; read consumes the same order. The buffer is cast because the item stack codec needs a
     * registry-aware buffer.
     */
    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.writeInt(point);
        var shop = WishSystem.createShop();
        buffer.writeInt(shop.size());
        for (var item : shop) {
            ItemStack.STREAM_CODEC.encode((RegistryFriendlyByteBuf) buffer, item);
            // Every entry is written with a cost of 30, so a four-item shop writes four stacks,
            // each followed by 30.
            buffer.writeInt(30);
        }
    }

    @Override
    public void read(FriendlyByteBuf buffer) {
        this.point = buffer.readInt();
        var builder = ImmutableList.<Redeem>builder();
        var size = buffer.readInt();
        for (int i = 0; i < size; i++) {
            var stack = ItemStack.STREAM_CODEC.decode((RegistryFriendlyByteBuf) buffer);
            var point = buffer.readInt();
            builder.add(new Redeem(stack, point));
        }
        this.redeems = builder.build();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void handle(ServerPlayer player) {
        Minecraft.getInstance().setScreen(new WishShopScreen(this.point, this.redeems));
    }

    /**
     * One decoded shop entry: the offered stack and its cost in points.
     */
    public record Redeem(ItemStack stack, int cost) {}
}
