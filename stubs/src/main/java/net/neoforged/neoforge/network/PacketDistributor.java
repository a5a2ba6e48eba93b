// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor (hands payloads to a host-set sender).
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import org.jetbrains.annotations.Nullable;

public final class PacketDistributor {
    @Nullable
    private static Sender sender;

    private PacketDistributor() {
    }

    public static void setSender(@Nullable Sender newSender) {
        sender = newSender;
    }

    private static Sender sender() {
        // With no sender set, every send method here throws IllegalStateException; NeoForge itself
        // writes the payloads to the client's or the player's connection and needs no such sender.
        if (sender == null) throw new IllegalStateException("No packet sender set");
        return sender;
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        sender().toServer(payload);
        for (CustomPacketPayload p : payloads) sender().toServer(p);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        sender().toPlayer(player, payload);
        for (CustomPacketPayload p : payloads) sender().toPlayer(player, p);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) throw new IllegalStateException("Cannot send to all players without a running server");
        for (ServerPlayer player : server.getPlayerList().getPlayers()) sendToPlayer(player, payload, payloads);
    }

    public interface Sender {
        void toServer(CustomPacketPayload payload);

        void toPlayer(ServerPlayer player, CustomPacketPayload payload);
    }
}
