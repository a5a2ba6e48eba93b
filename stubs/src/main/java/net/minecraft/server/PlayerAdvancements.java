// Stand-in for Minecraft's net.minecraft.server.PlayerAdvancements (a player's awarded advancement criteria).
package net.minecraft.server;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<ResourceLocation, Set<String>> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /**
     * Only records the name; Minecraft's also rejects unknown criteria and grants rewards.
     */
    public boolean award(ResourceLocation advancement, String criterion) {
        return progress.computeIfAbsent(advancement, k -> new HashSet<>()).add(criterion);
    }
}
