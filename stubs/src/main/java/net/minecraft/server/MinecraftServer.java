// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (server state: registries, levels, players, commands).
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.slf4j.Logger;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MinecraftServer implements CommandSource {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Thread serverThread;
    private final RegistryAccess.Frozen registryAccess;
    private final RecipeManager recipeManager;
    private final Commands commands;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private PlayerList playerList;
    private GameProfile singleplayerProfile;

    public MinecraftServer(Thread serverThread, RegistryAccess.Frozen registryAccess, RecipeManager recipeManager) {
        this.serverThread = serverThread;
        this.registryAccess = registryAccess;
        this.recipeManager = recipeManager;
        this.commands = new Commands(Commands.CommandSelection.ALL, CommandBuildContext.simple(registryAccess));
        this.playerList = new PlayerList(this);
    }

    public RegistryAccess.Frozen registryAccess() {
        return registryAccess;
    }

    public void addLevel(ServerLevel level) {
        levels.put(level.dimension(), level);
    }

    public Set<ResourceKey<Level>> levelKeys() {
        return levels.keySet();
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        ServerLevel overworld = overworld();
        // The source always sits at the origin here; Minecraft's server places it at the
        // overworld's shared spawn position.
        return new CommandSourceStack(this, Vec3.ZERO, overworld, 4, "Server", Component.literal("Server"), this, null);
    }

    public boolean isSameThread() {
        return Thread.currentThread() == serverThread;
    }

    public void setSingleplayerProfile(GameProfile profile) {
        this.singleplayerProfile = profile;
    }

    public boolean isSingleplayerOwner(GameProfile profile) {
        return profile != null && profile.equals(singleplayerProfile);
    }

    public boolean isDedicatedServer() {
        return singleplayerProfile == null;
    }

    @Override
    public void sendSystemMessage(Component message) {
        LOGGER.info(message.getString());
    }

    @Override
    public boolean acceptsSuccess() {
        return true;
    }

    @Override
    public boolean acceptsFailure() {
        return true;
    }

    @Override
    public boolean shouldInformAdmins() {
        return true;
    }
}
