// Stand-in for Minecraft's net.minecraft.server.level.ServerEntity (tracker of what clients were last told about an entity).
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import java.util.function.Consumer;

public class ServerEntity {
    private final ServerLevel level;
    private final Entity entity;
    private final int updateInterval;
    private final boolean trackDelta;
    private final Consumer<Packet<?>> broadcast;
    private Vec3 positionBase;
    private Vec3 lastSentMovement;
    private float lastSentXRot;
    private float lastSentYRot;
    private float lastSentYHeadRot;

    public ServerEntity(ServerLevel level, Entity entity, int updateInterval, boolean trackDelta, Consumer<Packet<?>> broadcast) {
        this.level = level;
        this.entity = entity;
        this.updateInterval = updateInterval;
        this.trackDelta = trackDelta;
        this.broadcast = broadcast;
        sendChanges();
    }

    /**
     * This only snapshots the entity's current state; Minecraft's sendChanges also builds and
     * broadcasts movement, rotation and entity data packets.
     */
    public void sendChanges() {
        positionBase = entity.position();
        lastSentMovement = entity.getDeltaMovement();
        lastSentXRot = entity.getXRot();
        lastSentYRot = entity.getYRot();
        lastSentYHeadRot = entity.getYHeadRot();
    }

    public void broadcast(Packet<?> packet) {
        broadcast.accept(packet);
    }

    public ServerLevel level() {
        return level;
    }

    public int updateInterval() {
        return updateInterval;
    }

    public boolean trackDelta() {
        return trackDelta;
    }

    public Vec3 getPositionBase() {
        return positionBase;
    }

    public Vec3 getLastSentMovement() {
        return lastSentMovement;
    }

    public float getLastSentXRot() {
        return lastSentXRot;
    }

    public float getLastSentYRot() {
        return lastSentYRot;
    }

    public float getLastSentYHeadRot() {
        return lastSentYHeadRot;
    }
}
