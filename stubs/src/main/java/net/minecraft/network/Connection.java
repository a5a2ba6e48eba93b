// Stand-in for Minecraft's net.minecraft.network.Connection (one network connection; outgoing packets are queued).
package net.minecraft.network;

import net.minecraft.network.protocol.Packet;

import java.util.ArrayDeque;
import java.util.Queue;

public class Connection {
    private final Queue<Packet<?>> outgoing = new ArrayDeque<>();
    private PacketListener packetListener;

    public PacketListener getPacketListener() {
        return packetListener;
    }

    public void setListener(PacketListener packetListener) {
        this.packetListener = packetListener;
    }

    public void send(Packet<?> packet) {
        // Only queues the packet; Minecraft's Connection writes packets to its network channel.
        outgoing.add(packet);
    }

    public Queue<Packet<?>> getOutgoing() {
        return outgoing;
    }
}
