package net.talrivel.genshincraft.network;

import io.netty.buffer.Unpooled;

import java.util.concurrent.CompletableFuture;

import net.talrivel.genshincraft.interfaces.IPacket;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * What the server does with a packet the player's client sends: decodes it with the registered
 * codec and hands it to the registered handler, on the server thread.
 */
public final class ClientPackets {
    private ClientPackets() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void receive(ServerPlayer player, IPacket packet) {
        CustomPacket sent = Networking.createPacket(packet);
        var registration = NetworkRegistry.getRegistration(sent.type().id());
        var buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.server.registryAccess());
        ((StreamCodec) registration.codec()).encode(buf, sent);
        var received = (CustomPacketPayload) ((StreamCodec) registration.codec()).decode(buf);
        NetworkRegistry.handlePacket(received, new IPayloadContext() {
            public Connection connection() {
                return player.connection.getConnection();
            }

            public Player player() {
                return player;
            }

            public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }
}
