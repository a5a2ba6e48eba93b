// Stand-in for Minecraft's net.minecraft.network.protocol.common.ClientCommonPacketListener (client handlers shared by phases).
package net.minecraft.network.protocol.common;

import net.minecraft.network.PacketListener;

public interface ClientCommonPacketListener extends PacketListener {
}
