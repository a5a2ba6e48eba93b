/*
 * Server-to-client sync of the effects to render on one living entity. The sender serializes an
 * EffectsCache, and the receiver decodes it into an immutable list that replaces the entity's
 * render effects.
 */
package net.talrivel.genshincraft.network.packet;

import com.google.common.collect.ImmutableList;

import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.talrivel.genshincraft.render.EffectRender;
import net.talrivel.genshincraft.render.EffectsCache;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

@NetworkPacket
public class EffectsPacket implements IPacket {
    private int id;
    /**
     * Used only on the sending side; write reads from here.
     */
    private final EffectsCache effects;
    /**
     * Used only on the receiving side; read fills it and handle consumes it, so the two fields are
     * never both in use on one instance.
     */
    private ImmutableList<EffectRender> synced;

    public EffectsPacket(int id, EffectsCache effects) {
        this.id = id;
        // write serializes what effects.copy() returned here, not the cache object passed in.
        this.effects = effects.copy();
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.writeInt(id);
        effects.write(buffer);
    }

    @Override
    public void read(FriendlyByteBuf buffer) {
        id = buffer.readInt();
        // Decodes into `synced`, not `effects`, so the format is fixed by EffectsCache's write and
        // read together.
        synced = EffectsCache.read(buffer);
    }

    @Override
    public void handle(ServerPlayer player) {
        // The id is assumed to be a LivingEntity; when it is not loaded the update is skipped.
        var entity = (LivingEntity) Minecraft.getInstance().level.getEntity(id);
        if (entity != null) {
            entity.updateRenderEffect(synced);
        }
    }
}
