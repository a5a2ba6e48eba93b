/*
 * Server-to-client packet that shows a reaction label on an entity. It carries a type code and,
 * when the reaction handler is a living entity, that entity's id.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.talrivel.genshincraft.interfaces.ReactionHandleAble;
import net.talrivel.genshincraft.render.ParticlesRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

@NetworkPacket
public class ElementalReactionPacket implements IPacket {
    private int op;
    private int id;
    private int type;

    /**
     * op stays 0, and id stays 0, when the handler is not a LivingEntity; such a packet is still
     * sent, but handle ignores it.
     */
    public ElementalReactionPacket(ReactionHandleAble handler, int type) {
        this.type = type;
        if (handler instanceof LivingEntity entity) {
            op = 1;
            id = entity.getId();
        }
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.writeInt(op);
        buffer.writeInt(id);
        // type is passed unread to TextParticle, which decides what it shows.
        buffer.writeInt(type);
    }

    @Override
    public void read(FriendlyByteBuf buffer) {
        op = buffer.readInt();
        id = buffer.readInt();
        type = buffer.readInt();
    }

    @Override
    public void handle(ServerPlayer player) {
        // Only op 1 has a valid entity id.
        if (op == 1) {
            // Assumes the id is a LivingEntity; if it is not loaded here, nothing is shown.
            var entity = (LivingEntity) Minecraft.getInstance().level.getEntity(id);
            if (entity == null) return;
            ParticlesRenderer.renders.add(new ParticlesRenderer.TextParticle(entity, type));
        }
    }
}
