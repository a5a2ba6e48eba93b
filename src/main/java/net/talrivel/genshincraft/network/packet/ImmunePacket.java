/*
 * Carries one entity id to the client. There, the handler looks the entity up in the client level
 * and queues a text particle for it in the renderer's shared list. Only the id crosses the wire,
 * as a single int.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.talrivel.genshincraft.render.ParticlesRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

@NetworkPacket
public class ImmunePacket implements IPacket {
    private int id;

    public ImmunePacket(int id) {
        this.id = id;
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.writeInt(id);
    }

    @Override
    public void read(FriendlyByteBuf buffer) {
        this.id = buffer.readInt();
    }

    @Override
    public void handle(ServerPlayer player) {
        // The player argument is not used. The lookup runs against the client's current level and
        // casts the result to LivingEntity.
        var entity = (LivingEntity) Minecraft.getInstance().level.getEntity(id);
        // An id with no entity in the client level is dropped and nothing is queued.
        if (entity == null) return;
        ParticlesRenderer.renders.add(new ParticlesRenderer.TextParticle(entity));
    }
}
