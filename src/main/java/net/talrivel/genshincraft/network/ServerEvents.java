/*
 * Holds server-side hooks. It keeps the running MinecraftServer in a static field between start
 * and stop, and counts down the queued tick callbacks at the end of each server tick. It also
 * rewrites chat messages so that each ${expr} is evaluated for the sender. The evaluation
 * environment is built once from the lookup-context lists, which start with a player context and a
 * function context and can be extended through the add methods.
 */
package net.talrivel.genshincraft.network;

import com.google.common.collect.Lists;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.talrivel.genshincraft.GenshinCraft;
import net.talrivel.genshincraft.script.Environment;
import net.talrivel.genshincraft.script.FunctionLookupContext;
import net.talrivel.genshincraft.script.VariableLookupContext;
import net.talrivel.genshincraft.util.FunctionContext;
import net.talrivel.genshincraft.util.PlayerContext;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerEvents {
    /**
     * Set when the server starts and cleared when it stops, so it is null while no server is
     * running.
     */
    public static MinecraftServer Server;
    private static final List<VariableLookupContext> variableLookupContexts = Lists.newArrayList(new PlayerContext());
    private static final List<FunctionLookupContext> functionLookupContexts = Lists.newArrayList(new FunctionContext());
    private static final Environment environment = new Environment(variableLookupContexts, functionLookupContexts);

    public static void onServerStarted(MinecraftServer server) {
        Server = server;
        try {
            // Runs the reload command once at startup with its output suppressed; a syntax error
            // is rethrown unchecked.
            Server.getCommands().getDispatcher().execute("reload", Server.createCommandSourceStack().withSuppressedOutput());
        } catch (CommandSyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    public static void onServerStopped(MinecraftServer server) {
        Server = null;
    }

    public static void onServerEndTick(MinecraftServer server) {
        // Each callback's counter is decremented first, so a callback queued with tick 1, or with
        // 0 or less, runs at the next end of tick. Fired entries are removed in the same pass, and
        // named events follow the same rule.
        GenshinCraft.tickEvents.removeIf(tickEvent -> {
            tickEvent.tick--;
            if (tickEvent.tick <= 0) {
                tickEvent.run.run();
                return true;
            }
            return false;
        });
        GenshinCraft.namedTickEvents.entrySet().removeIf(entry -> {
            entry.getValue().tick--;
            if (entry.getValue().tick <= 0) {
                entry.getValue().run.run();
                return true;
            }
            return false;
        });
    }

    public static MutableComponent onChat(ServerPlayer sender, Component component) {
        // Only the message's own text: its appended parts are added back unchanged below.
        var text = component.plainCopy().getString();

        // Matches ${...} whose inside has no $, { or }, so "${a${b}}" yields only "${b}".
        Matcher matcher = Pattern.compile("\\$\\{([^${}]*)}").matcher(text);
        StringBuilder sb = new StringBuilder();
        List<Object> values = new ArrayList<>();
        while (matcher.find()) {
            String expr = matcher.group(1);
            // Each match becomes a literal "${}" placeholder in the template, since the $ is
            // escaped in the replacement, and values keeps the results in the same order.
            matcher.appendReplacement(sb, "\\${}");
            try {
                Object result = environment.eval(expr, sender);
                // A null result or any evaluation error keeps the original ${...} text as the
                // value. Example: "hp ${x}!" gives the template "hp ${}!" and one value.
                values.add(result == null ? matcher.group(0) : result);
            } catch (Exception e) {
                values.add(matcher.group(0));
            }
        }
        matcher.appendTail(sb);

        var newText = MutableComponent.create(new FormattedContents(sb.toString(), values.toArray()));

        // The new component takes the original style and the original appended parts, which were
        // not interpolated.
        newText.setStyle(component.getStyle());
        newText.getSiblings().addAll(component.getSiblings());
        return newText;
    }

    public static void addVariableLookupContext(VariableLookupContext context) {
        // contains uses equals, so a context already in the list is not added twice.
        if (!variableLookupContexts.contains(context)) {
            variableLookupContexts.add(context);
        }
    }

    public static void addFunctionLookupContext(FunctionLookupContext context) {
        if (!functionLookupContexts.contains(context)) {
            functionLookupContexts.add(context);
        }
    }
}
