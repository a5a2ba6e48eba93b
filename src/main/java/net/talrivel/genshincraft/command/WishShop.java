/*
 * Lets any player open the wish shop: /genshincraft wish-shop sends the caller an
 * OpenWishShopPacket carrying their wish points, and /gcws runs the same handler.
 */
package net.talrivel.genshincraft.command;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;

import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.OpenWishShopPacket;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public class WishShop {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("genshincraft").then(Commands.literal("wish-shop").executes(ctx -> {
            var player = ctx.getSource().getPlayer();
            if (player != null) Networking.createPacket(new OpenWishShopPacket(player.getWishPoints())).send(player);
            return 0;
        })));
        // findNode only finds wish-shop after the register call above has merged it under the
        // genshincraft root, so this line must come second.
        dispatcher.register(Commands.literal("gcws").executes(dispatcher.findNode(List.of("genshincraft", "wish-shop")).getCommand()));
    }
}
