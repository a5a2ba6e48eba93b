/*
 * Gives operators /genshincraft bossbar <target> [name [desc]] to attach a detachable boss bar to
 * a living entity, and /genshincraft bossbar <target> remove to drop it. All three setting forms
 * go through execute, which stores a LivingBossBarRender.Detachable under the DETACHABLE_BOSSBAR
 * attachment. That attachment type has a sync handler, so the value is sent on to clients.
 */
package net.talrivel.genshincraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.talrivel.genshincraft.capability.LivingBossBarRender;
import net.talrivel.genshincraft.data.GenshinAttachments;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ComponentArgument;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class BossBar {

    /**
     * registryAccess is passed in because ComponentArgument parses text components against the
     * game registries.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext registryAccess) {
        dispatcher.register(Commands.literal("genshincraft").then(Commands.literal("bossbar").requires(s -> s.hasPermission(2))
                .then(Commands.argument("target", EntityArgument.entity())
                        .executes(ctx -> execute(ctx, EntityArgument.getEntity(ctx, "target"), null, Component.empty()))
                        .then(Commands.literal("remove").executes(ctx -> {
                            Entity target = EntityArgument.getEntity(ctx, "target");
                            // Removal is only attempted when the attachment is present, and an
                            // entity without a bar still gets the success message.
                            if (target.hasData(GenshinAttachments.DETACHABLE_BOSSBAR)) {
                                target.removeData(GenshinAttachments.DETACHABLE_BOSSBAR);
                            }
                            ctx.getSource().sendSuccess(() -> Component.translatable("command.default.success"), false);
                            return 0;
                        }))
                        .then(Commands.argument("name", ComponentArgument.textComponent(registryAccess))
                                .executes(ctx -> execute(ctx, EntityArgument.getEntity(ctx, "target"), ComponentArgument.getComponent(ctx, "name"), Component.empty()))
                                .then(Commands.argument("desc", ComponentArgument.textComponent(registryAccess))
                                        .executes(ctx -> execute(ctx, EntityArgument.getEntity(ctx, "target"), ComponentArgument.getComponent(ctx, "name"), ComponentArgument.getComponent(ctx, "desc"))))
                        )
                )));
    }

    private static int execute(CommandContext<CommandSourceStack> ctx, Entity target, Component name, Component desc) {
        if (target instanceof LivingEntity livingTarget) {
            // setData replaces any bar the entity already carried under this attachment.
            target.setData(GenshinAttachments.DETACHABLE_BOSSBAR, new LivingBossBarRender.Detachable(livingTarget, name == null ? livingTarget.getDisplayName() : name, desc));
            ctx.getSource().sendSuccess(() -> Component.translatable("command.default.success"), false);
            return 0;
        } else {
            ctx.getSource().sendFailure(Component.translatable("command.bossbar.target.notliving"));
            return 1;
        }
    }
}
