// Stand-in for Minecraft's net.minecraft.network.PacketListener (receiver of packets on one side of a connection).
package net.minecraft.network;

public interface PacketListener {
}
