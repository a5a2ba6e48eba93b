// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl (a player's server-side connection handler).
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.PacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.List;

public class ServerGamePacketListenerImpl implements PacketListener {
    protected final MinecraftServer server;
    protected final Connection connection;
    public ServerPlayer player;
    private final List<Component> systemMessages = new ArrayList<>();

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        this.server = server;
        this.connection = connection;
        this.player = player;
        player.connection = this;
        connection.setListener(this);
    }

    public void send(Packet<?> packet) {
        connection.send(packet);
    }

    /**
     * Keeps messages in a list for getSystemMessages, unlike Minecraft, which sends them to the
     * client as a packet.
     */
    public void sendSystemMessage(Component message) {
        systemMessages.add(message);
    }

    public List<Component> getSystemMessages() {
        return systemMessages;
    }

    public Connection getConnection() {
        return connection;
    }

    public ServerPlayer getPlayer() {
        return player;
    }
}
