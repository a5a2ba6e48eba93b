/*
 * Copies the three float values scd, bcd and gen of a vision's content from the server onto the
 * client player's vision stack. The sender builds the packet from a VisionContent. The client
 * writes the values into the component on slot 0 of its vision container.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

@NetworkPacket
public class VisionContentPacket implements IPacket {
    private float scd;
    private float bcd;
    private float gen;

    public VisionContentPacket(VisionContent content) {
        this.scd = content.scd;
        this.bcd = content.bcd;
        this.gen = content.gen;
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.writeFloat(scd);
        buffer.writeFloat(bcd);
        buffer.writeFloat(gen);
    }

    @Override
    public void read(FriendlyByteBuf buffer) {
        this.scd = buffer.readFloat();
        this.bcd = buffer.readFloat();
        this.gen = buffer.readFloat();
    }

    @Override
    public void handle(ServerPlayer player) {
        var stack = Minecraft.getInstance().player.getVision().getItem(0);
        VisionContent visionContent = stack.get(GenshinComponents.VISION);
        // A stack with no vision component takes nothing from the update. Otherwise the values are
        // written into the existing component object in place, and no new component is set on the
        // stack.
        if(visionContent != null) {
            visionContent.scd = scd;
            visionContent.bcd = bcd;
            visionContent.gen = gen;
        }
    }
}
