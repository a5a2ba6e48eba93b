// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (a server-side dimension: players, particles, POIs).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BooleanSupplier;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final PoiManager poiManager = new PoiManager();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Holder<DimensionType> dimensionType) {
        super(dimension, server.registryAccess(), dimensionType, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    /**
     * hasTimeLeft is ignored, and only game time and entity ticks run here; Minecraft's level tick
     * also advances weather, block and fluid ticks, chunks and raids.
     */
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }

    /** The player leaves this level without being removed, as it moves to another. */
    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
        entities.remove(player);
    }

    public PoiManager getPoiManager() {
        return poiManager;
    }

    /** A changed block moves the point of interest at its position, as the game's chunk does. */
    @Override
    public void onBlockStateChange(BlockPos pos, BlockState oldState, BlockState newState) {
        Optional<Holder.Reference<PoiType>> before = poiType(oldState), after = poiType(newState);
        if (before.equals(after)) return;
        if (before.isPresent()) poiManager.remove(pos);
        after.ifPresent(type -> poiManager.add(pos, type));
    }

    private static Optional<Holder.Reference<PoiType>> poiType(BlockState state) {
        return BuiltInRegistries.POINT_OF_INTEREST_TYPE.holders().filter(h -> h.value().is(state)).findFirst();
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> list = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.isRemoved()) list.add(p);
        return list;
    }

    public Iterable<Entity> getAllEntities() {
        return List.copyOf(entities);
    }

    public Entity getEntity(UUID uuid) {
        for (Entity e : entities) if (e.getUUID().equals(uuid)) return e;
        return null;
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
        ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(type, false, x, y, z, (float) xOffset, (float) yOffset, (float) zOffset, (float) speed, count);
        int sent = 0;
        for (ServerPlayer player : players()) if (sendParticles(player, false, x, y, z, packet)) sent++;
        return sent;
    }

    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T type, boolean longDistance, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
        return sendParticles(player, longDistance, x, y, z, new ClientboundLevelParticlesPacket(type, longDistance, x, y, z, (float) xOffset, (float) yOffset, (float) zOffset, (float) speed, count));
    }

    private boolean sendParticles(ServerPlayer player, boolean longDistance, double x, double y, double z, ClientboundLevelParticlesPacket packet) {
        if (player.level() != this || player.connection == null) return false;
        double range = longDistance ? 512.0 : 32.0;
        if (player.position().distanceToSqr(x, y, z) >= range * range) return false;
        player.connection.send(packet);
        return true;
    }
}
