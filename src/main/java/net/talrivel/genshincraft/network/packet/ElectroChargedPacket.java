/*
 * Server-to-client packet that draws the electro-charged link between two entities. It carries
 * both entity ids and, on the client, adds an ElectroCharged particle that joins the two entities.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.talrivel.genshincraft.render.ParticlesRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

@NetworkPacket
public class ElectroChargedPacket implements IPacket {
    private int from;
    private int to;

    /**
     * Only the ids are kept, so the packet does not hold entity objects between construction and
     * sending.
     */
    public ElectroChargedPacket(Entity from, Entity to) {
        this.from = from.getId();
        this.to = to.getId();
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        // Written in the order from, then to; read must keep the same order or the link is drawn
        // backwards.
        buffer.writeInt(from);
        buffer.writeInt(to);
    }

    @Override
    public void read(FriendlyByteBuf buffer) {
        this.from = buffer.readInt();
        this.to = buffer.readInt();
    }

    @Override
    public void handle(ServerPlayer player) {
        var instance = Minecraft.getInstance();
        assert instance.level != null;
        var entityFrom = instance.level.getEntity(from);
        var entityTo = instance.level.getEntity(to);
        // Both ends must be loaded on this client; if either is missing, nothing is drawn.
        if (entityFrom != null && entityTo != null)
            ParticlesRenderer.renders.add(new ParticlesRenderer.ElectroCharged(entityFrom, entityTo));
    }
}
