// Stand-in for Minecraft's net.minecraft.commands.arguments.selector.EntitySelector (a parsed @-selector, name or UUID).
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class EntitySelector {
    private final int maxResults;
    private final boolean includesEntities;
    private final boolean currentEntity;
    private final boolean nearest;
    private final boolean random;
    private final String playerName;
    private final UUID entityUUID;

    public EntitySelector(int maxResults, boolean includesEntities, boolean currentEntity, boolean nearest, boolean random, String playerName, UUID entityUUID) {
        this.maxResults = maxResults;
        this.includesEntities = includesEntities;
        this.currentEntity = currentEntity;
        this.nearest = nearest;
        this.random = random;
        this.playerName = playerName;
        this.entityUUID = entityUUID;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public boolean includesEntities() {
        return includesEntities;
    }

    /**
     * Unlike Minecraft's selector, this stub applies no type, distance, tag or other filter. It
     * also never throws when the source lacks permission to use selectors. Every live player, or
     * every live entity in every level, is collected before the sort, the shuffle and the cut to
     * maxResults.
     */
    public List<? extends Entity> findEntities(CommandSourceStack source) {
        if (playerName != null) {
            ServerPlayer p = source.getServer().getPlayerList().getPlayerByName(playerName);
            return p == null ? List.of() : List.of(p);
        }
        if (entityUUID != null) {
            for (ServerLevel level : source.getServer().getAllLevels()) {
                Entity e = level.getEntity(entityUUID);
                if (e != null) return List.of(e);
            }
            return List.of();
        }
        if (currentEntity) {
            Entity e = source.getEntity();
            return e != null && (includesEntities || e instanceof ServerPlayer) ? List.of(e) : List.of();
        }
        List<Entity> found = new ArrayList<>();
        if (includesEntities) {
            for (ServerLevel level : source.getServer().getAllLevels()) for (Entity e : level.getAllEntities()) if (e.isAlive()) found.add(e);
        } else {
            for (ServerPlayer p : source.getServer().getPlayerList().getPlayers()) if (p.isAlive()) found.add(p);
        }
        if (nearest) found.sort(Comparator.comparingDouble(e -> e.distanceToSqr(source.getPosition())));
        if (random) Collections.shuffle(found);
        return found.size() > maxResults ? found.subList(0, maxResults) : found;
    }

    public Entity findSingleEntity(CommandSourceStack source) throws CommandSyntaxException {
        List<? extends Entity> list = findEntities(source);
        if (list.isEmpty()) throw EntityArgument.NO_ENTITIES_FOUND.create();
        if (list.size() > 1) throw EntityArgument.ERROR_NOT_SINGLE_ENTITY.create();
        return list.getFirst();
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> list = new ArrayList<>();
        for (Entity e : findEntities(source)) if (e instanceof ServerPlayer p) list.add(p);
        return list;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> list = findPlayers(source);
        if (list.size() != 1) throw EntityArgument.NO_PLAYERS_FOUND.create();
        return list.getFirst();
    }
}
