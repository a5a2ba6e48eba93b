/*
 * Registers /genshincraft clear-artifacts for operators (permission level 2). With a target
 * selector it empties the artifact inventory of every matched player, and without one it empties
 * the caller's own. Each branch reads the inventory's size() before clearContent() and reports
 * that number through the vanilla clear-command messages.
 */
package net.talrivel.genshincraft.command;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class Artifact {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("genshincraft").then(Commands.literal("clear-artifacts").requires(s -> s.hasPermission(2)).then(Commands.argument("target", EntityArgument.players()).executes(ctx -> {
            var players = EntityArgument.getPlayers(ctx, "target");
            int total = 0;
            for (var player : players) {
                total += player.getArtifactInventory().size();
                player.getArtifactInventory().clearContent();
            }
            // The lambdas below may only capture effectively final locals, so the total is copied
            // once the loop has finished.
            int total1 = total;
            if (players.size() == 1) {
                ctx.getSource().sendSuccess(() -> Component.translatable("commands.clear.success.single", total1, players.iterator().next().getDisplayName()), true);
            } else {
                ctx.getSource().sendSuccess(() -> Component.translatable("commands.clear.success.multiple", total1, players.size()), true);
            }
            return 0;
        })).executes(ctx -> {
            // getPlayerOrException throws a command exception when the source is not a player,
            // such as the server console, so only players can use this no-target form.
            ServerPlayer player = ctx.getSource().getPlayerOrException();
            int total = player.getArtifactInventory().size();
            player.getArtifactInventory().clearContent();
            ctx.getSource().sendSuccess(() -> Component.translatable("commands.clear.success.single", total, player.getDisplayName()), true);
            return 0;
        })));
    }
}
