/*
 * Registers the operator-only command /hyperbloom <targets> [owner] [location], which spawns one
 * DendroCore for each matched entity. Each of the four executes branches resolves the arguments it
 * has and passes them to execute. When an argument is left out, owner is null and the location
 * defaults to the command source's position.
 */
package net.talrivel.genshincraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;

import net.talrivel.genshincraft.entity.misc.DendroCore;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Hyperbloom {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The two optional arguments give four forms: targets alone, targets owner, targets
        // location, and targets owner location. Location can never come before owner.
        dispatcher.register(Commands.literal("hyperbloom").requires(Hyperbloom::requires)
                .then(Commands.argument("targets", EntityArgument.entities())
                        .then(Commands.argument("owner", EntityArgument.entity())
                                .then(Commands.argument("location", Vec3Argument.vec3())
                                        .executes(ctx -> execute(ctx, EntityArgument.getEntities(ctx, "targets"), EntityArgument.getEntity(ctx, "owner"), Vec3Argument.getVec3(ctx, "location")))
                                )
                                .executes(ctx -> execute(ctx, EntityArgument.getEntities(ctx, "targets"), EntityArgument.getEntity(ctx, "owner"), ctx.getSource().getPosition()))
                        )
                        .then(Commands.argument("location", Vec3Argument.vec3())
                                .executes(ctx -> execute(ctx, EntityArgument.getEntities(ctx, "targets"), null, Vec3Argument.getVec3(ctx, "location")))
                        )
                        .executes(ctx -> execute(ctx, EntityArgument.getEntities(ctx, "targets"), null, ctx.getSource().getPosition()))
                ));
    }

    /**
     * For example, three matched entities with no location give three cores, all at the source's
     * position and each bound to its own target. The method returns 0 and sends a success message
     * after the loop.
     */
    private static int execute(CommandContext<CommandSourceStack> ctx, Collection<? extends Entity> targets, Entity owner, Vec3 loc) {
        for (var target : targets) {
            var dendroCore = new DendroCore(ctx.getSource().getLevel(), target, owner);
            dendroCore.setPos(loc);
            dendroCore.attach();
        }
        ctx.getSource().sendSuccess(() -> Component.translatable("command.default.success"), false);
        return 0;
    }

    /**
     * Gamemaster level is permission level 2, the same level the numeric hasPermission(2) checks
     * in the other commands use.
     */
    private static boolean requires(CommandSourceStack source) {
        return source.hasPermission(Commands.LEVEL_GAMEMASTERS);
    }
}
