// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundAddEntityPacket (spawns an entity on a client).
package net.minecraft.network.protocol.game;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

import java.util.UUID;

public record ClientboundAddEntityPacket(int id, UUID uuid, EntityType<?> type, double x, double y, double z, Vec3 movement,
                                         float xRot, float yRot, float yHeadRot, int data) implements Packet<ClientGamePacketListener> {
    private static final StreamCodec<RegistryFriendlyByteBuf, EntityType<?>> TYPE_CODEC = ByteBufCodecs.registry(Registries.ENTITY_TYPE);
    public static final StreamCodec<RegistryFriendlyByteBuf, ClientboundAddEntityPacket> STREAM_CODEC = StreamCodec.of((buf, p) -> {
        buf.writeVarInt(p.id);
        buf.writeUUID(p.uuid);
        TYPE_CODEC.encode(buf, p.type);
        buf.writeVec3(new Vec3(p.x, p.y, p.z));
        buf.writeVec3(p.movement);
        // Angles go out as full floats and the stub has no handle method; the real packet packs
        // each angle into a single byte, so this byte layout differs.
        buf.writeFloat(p.xRot);
        buf.writeFloat(p.yRot);
        buf.writeFloat(p.yHeadRot);
        buf.writeVarInt(p.data);
    }, buf -> {
        int id = buf.readVarInt();
        UUID uuid = buf.readUUID();
        EntityType<?> type = TYPE_CODEC.decode(buf);
        Vec3 pos = buf.readVec3();
        return new ClientboundAddEntityPacket(id, uuid, type, pos.x, pos.y, pos.z, buf.readVec3(), buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readVarInt());
    });

    public ClientboundAddEntityPacket(Entity entity, ServerEntity serverEntity) {
        this(entity, serverEntity, 0);
    }

    public ClientboundAddEntityPacket(Entity entity, ServerEntity serverEntity, int data) {
        this(entity.getId(), entity.getUUID(), entity.getType(), serverEntity.getPositionBase().x, serverEntity.getPositionBase().y, serverEntity.getPositionBase().z,
                serverEntity.getLastSentMovement(), serverEntity.getLastSentXRot(), serverEntity.getLastSentYRot(), serverEntity.getLastSentYHeadRot(), data);
    }

}
