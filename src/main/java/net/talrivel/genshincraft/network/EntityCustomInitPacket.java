/*
 * Sends a spawned entity to clients together with extra SyncData, so the client can run customInit
 * on it right after the entity is added. On the server, the vanilla add-entity packet is built
 * from the entity and this payload is wrapped in a custom-payload packet. The client decodes the
 * same fields and replays the add-entity packet through its listener. It then finds the entity by
 * id and passes it the data.
 */
package net.talrivel.genshincraft.network;

import net.talrivel.genshincraft.interfaces.CustomInitialize;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.MainThreadPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class EntityCustomInitPacket<T extends Entity & CustomInitialize> implements CustomPacketPayload {
    private static final Type<EntityCustomInitPacket<?>> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("genshincraft", "entity_custom_init"));
    private static final StreamCodec<RegistryFriendlyByteBuf, EntityCustomInitPacket<?>> CODEC = StreamCodec.ofMember(
            EntityCustomInitPacket::write,
            EntityCustomInitPacket::new
    );

    private final ClientboundAddEntityPacket packet;
    private final int id;
    private final SyncData args;
    private T entity;

    private EntityCustomInitPacket(T entity, ServerEntity serverEntity, SyncData data) {
        this.packet = new ClientboundAddEntityPacket(entity, serverEntity);
        this.id = entity.getId();
        this.args = data;
        this.entity = entity;
    }

    // Reads in the order that write emits: add-entity packet, entity id, a presence flag, then the
    // data. On this side args is never null; a false flag leaves an empty SyncData.
    private EntityCustomInitPacket(RegistryFriendlyByteBuf buf) {
        this.packet = ClientboundAddEntityPacket.STREAM_CODEC.decode(buf);
        this.id = buf.readInt();
        this.args = new SyncData();
        if (buf.readBoolean()) this.args.read(buf);
    }

    private void write(RegistryFriendlyByteBuf buf) {
        ClientboundAddEntityPacket.STREAM_CODEC.encode(buf, this.packet);
        buf.writeInt(id);
        if (args != null) {
            buf.writeBoolean(true);
            args.write(buf);
        } else buf.writeBoolean(false);
    }

    public static <T extends Entity & CustomInitialize> Packet<ClientGamePacketListener> create(T entity, ServerEntity serverEntity, SyncData data) {
        // The raw cast lets the custom-payload packet stand where a game-listener packet is
        // expected.
        return (Packet) new ClientboundCustomPayloadPacket(new EntityCustomInitPacket<>(entity, serverEntity, data));
    }

    private void handle(ClientGamePacketListener listener, Level level) {
        // The add-entity packet must be handled first so that the entity exists in the level when
        // it is looked up by id.
        listener.handleAddEntity(packet);
        entity = (T) level.getEntity(id);
        entity.customInit(args);
    }

    @NotNull
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void register(PayloadRegistrar registrar) {
        // Registered as client-bound only and run on the main thread, where the connection's
        // listener is a client game listener.
        registrar.playToClient(TYPE, CODEC, new MainThreadPayloadHandler<>((payload, context) -> payload.handle((ClientGamePacketListener) context.connection().getPacketListener(), context.player().level())));
    }
}
