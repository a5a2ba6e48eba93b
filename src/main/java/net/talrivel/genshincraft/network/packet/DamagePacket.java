/*
 * Server-to-client packet that shows a floating damage number above a living entity. It carries
 * the entity id, amount, color, critical flag and a mode, and hands all of them to the client's
 * particle renderer.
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
public class DamagePacket implements IPacket {
    /**
     * Entity id of the damaged entity, resolved again on the client.
     */
    public int id;
    public float damage;
    /**
     * Color packed into one int, passed on unchanged.
     */
    public int color;
    public boolean critical;
    /**
     * Passed through to TextParticle as-is; this class never reads it.
     */
    public int mode;

    public DamagePacket(int id, float damage, int color, boolean critical, int mode) {
        this.id = id;
        this.damage = damage;
        this.color = color;
        this.critical = critical;
        this.mode = mode;
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.writeInt(id);
        buffer.writeFloat(damage);
        buffer.writeInt(color);
        buffer.writeBoolean(critical);
        buffer.writeInt(mode);
    }

    @Override
    public void read(FriendlyByteBuf buffer) {
        id = buffer.readInt();
        damage = buffer.readFloat();
        color = buffer.readInt();
        critical = buffer.readBoolean();
        mode = buffer.readInt();
    }

    @Override
    public void handle(ServerPlayer player) {
        assert Minecraft.getInstance().level != null;
        // The id is assumed to belong to a LivingEntity; a missing entity yields null and the
        // packet is dropped.
        var entity = (LivingEntity) Minecraft.getInstance().level.getEntity(id);
        if (entity == null) return;
        // Queued on the renderer's shared static list rather than drawn here.
        ParticlesRenderer.renders.add(new ParticlesRenderer.TextParticle(entity, damage, color, critical, mode));
    }
}
