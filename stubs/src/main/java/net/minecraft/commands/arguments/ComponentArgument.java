// Stand-in for Minecraft's net.minecraft.commands.arguments.ComponentArgument (JSON text component command argument).
package net.minecraft.commands.arguments;

import com.google.gson.JsonParser;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.serialization.JsonOps;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.RegistryOps;

public class ComponentArgument implements ArgumentType<Component> {
    public static final DynamicCommandExceptionType ERROR_INVALID_JSON = new DynamicCommandExceptionType(message -> Component.translatable("argument.component.invalid", message));
    private final CommandBuildContext registries;

    private ComponentArgument(CommandBuildContext registries) {
        this.registries = registries;
    }

    public static ComponentArgument textComponent(CommandBuildContext context) {
        return new ComponentArgument(context);
    }

    public static Component getComponent(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Component.class);
    }

    @Override
    public Component parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String json = readJson(reader);
        try {
            return ComponentSerialization.CODEC.parse(RegistryOps.create(JsonOps.INSTANCE, registries), JsonParser.parseString(json)).getOrThrow();
        } catch (Exception e) {
            reader.setCursor(start);
            throw ERROR_INVALID_JSON.createWithContext(reader, e.getMessage());
        }
    }

    private static String readJson(StringReader reader) {
        int start = reader.getCursor();
        int depth = 0;
        boolean inString = false;
        while (reader.canRead()) {
            char c = reader.read();
            if (inString) {
                if (c == '\\' && reader.canRead()) reader.skip();
                else if (c == '"') {
                    inString = false;
                    if (depth == 0) break;
                }
            } else if (c == '"') inString = true;
            else if (c == '{' || c == '[') depth++;
            else if (c == '}' || c == ']') {
                if (--depth == 0) break;
            } else if (c == ' ' && depth == 0) {
                reader.setCursor(reader.getCursor() - 1);
                break;
            }
        }
        return reader.getString().substring(start, reader.getCursor());
    }
}
