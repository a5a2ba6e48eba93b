// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityArgument (entity/player command argument).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.Collection;
import java.util.UUID;

public class EntityArgument implements ArgumentType<EntitySelector> {
    public static final SimpleCommandExceptionType ERROR_NOT_SINGLE_ENTITY = new SimpleCommandExceptionType(Component.translatable("argument.entity.toomany"));
    public static final SimpleCommandExceptionType ERROR_NOT_SINGLE_PLAYER = new SimpleCommandExceptionType(Component.translatable("argument.player.toomany"));
    public static final SimpleCommandExceptionType ERROR_ONLY_PLAYERS_ALLOWED = new SimpleCommandExceptionType(Component.translatable("argument.player.entities"));
    public static final SimpleCommandExceptionType NO_ENTITIES_FOUND = new SimpleCommandExceptionType(Component.translatable("argument.entity.notfound.entity"));
    public static final SimpleCommandExceptionType NO_PLAYERS_FOUND = new SimpleCommandExceptionType(Component.translatable("argument.entity.notfound.player"));
    public static final SimpleCommandExceptionType ERROR_UNKNOWN_SELECTOR = new SimpleCommandExceptionType(Component.translatable("argument.entity.selector.unknown"));
    final boolean single;
    final boolean playersOnly;

    protected EntityArgument(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    public static EntityArgument entity() {
        return new EntityArgument(true, false);
    }

    public static EntityArgument entities() {
        return new EntityArgument(false, false);
    }

    public static EntityArgument player() {
        return new EntityArgument(true, true);
    }

    public static EntityArgument players() {
        return new EntityArgument(false, true);
    }

    public static Entity getEntity(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSingleEntity(context.getSource());
    }

    public static Collection<? extends Entity> getEntities(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        Collection<? extends Entity> list = context.getArgument(name, EntitySelector.class).findEntities(context.getSource());
        if (list.isEmpty()) throw NO_ENTITIES_FOUND.create();
        return list;
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSinglePlayer(context.getSource());
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        Collection<ServerPlayer> list = context.getArgument(name, EntitySelector.class).findPlayers(context.getSource());
        if (list.isEmpty()) throw NO_PLAYERS_FOUND.create();
        return list;
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        EntitySelector selector;
        // Only the selector letter is read: bracketed options such as [limit=1] are left unparsed
        // here, whereas Minecraft's selector parser reads them.
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char type = reader.canRead() ? reader.read() : ' ';
            selector = switch (type) {
                case 'p' -> new EntitySelector(1, false, false, true, false, null, null);
                case 'a' -> new EntitySelector(Integer.MAX_VALUE, false, false, false, false, null, null);
                case 'r' -> new EntitySelector(1, false, false, false, true, null, null);
                case 'e' -> new EntitySelector(Integer.MAX_VALUE, true, false, false, false, null, null);
                case 's' -> new EntitySelector(1, true, true, false, false, null, null);
                default -> {
                    reader.setCursor(start);
                    throw ERROR_UNKNOWN_SELECTOR.createWithContext(reader);
                }
            };
        } else {
            String token = reader.readString();
            UUID uuid = null;
            try {
                uuid = UUID.fromString(token);
            } catch (IllegalArgumentException ignored) {
            }
            selector = uuid != null ? new EntitySelector(1, true, false, false, false, null, uuid) : new EntitySelector(1, false, false, false, false, token, null);
        }
        if (selector.getMaxResults() > 1 && single) {
            reader.setCursor(start);
            throw (playersOnly ? ERROR_NOT_SINGLE_PLAYER : ERROR_NOT_SINGLE_ENTITY).createWithContext(reader);
        }
        // Only selectors written starting with @e are rejected here, while Minecraft's player
        // arguments refuse any selector that can include non-player entities unless it is @s.
        if (selector.includesEntities() && playersOnly && start < reader.getTotalLength() && reader.getString().charAt(start) == '@' && reader.getString().charAt(start + 1) == 'e') {
            reader.setCursor(start);
            throw ERROR_ONLY_PLAYERS_ALLOWED.createWithContext(reader);
        }
        return selector;
    }
}
