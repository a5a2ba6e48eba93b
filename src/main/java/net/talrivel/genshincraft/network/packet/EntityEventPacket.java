/*
 * Server-to-client packet that delivers a numbered event, with optional SyncData arguments, to the
 * entity with a given id, if that entity implements EntityEventHandler. A deferred event goes into
 * a static client-side queue and runs when its entity is present during a call to the static
 * handle(id); a non-deferred event runs at once or is dropped. broadcast builds the packet and
 * sends it to all players.
 */
package net.talrivel.genshincraft.network.packet;

import java.util.ArrayList;
import java.util.List;

import net.talrivel.genshincraft.interfaces.EntityEventHandler;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.SyncData;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

@NetworkPacket
public class EntityEventPacket implements IPacket {
    /**
     * Static, so it is shared by every packet on the client; entries stay queued until their
     * entity can be found and handles them.
     */
    private static final List<EntityEventPacket> Defers = new ArrayList<>();
    public int id;
    public int event;
    public boolean defer;
    private SyncData args;

    public EntityEventPacket(int id, int event, boolean defer, SyncData args) {
        this.id = id;
        this.event = event;
        this.args = args;
        this.defer = defer;
    }

    /**
     * Shorthand for an immediate event with no arguments.
     */
    public static void broadcast(Entity entity, int event) {
        broadcast(entity, event, false, null);
    }

    public static void broadcast(Entity entity, int event, boolean defer, SyncData args) {
        Networking.createPacket(new EntityEventPacket(entity.getId(), event, defer, args)).sendAll();
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.writeInt(id);
        buffer.writeInt(event);
        buffer.writeBoolean(defer);
        // A presence flag comes before the args so read knows whether to build a SyncData.
        if (args != null) {
            buffer.writeBoolean(true);
            args.write(buffer);
        } else buffer.writeBoolean(false);
    }

    @Override
    public void read(FriendlyByteBuf buffer) {
        id = buffer.readInt();
        event = buffer.readInt();
        defer = buffer.readBoolean();
        if (buffer.readBoolean()) {
            args = new SyncData();
            args.read(buffer);
        }
    }

    @Override
    public void handle(ServerPlayer player) {
        if (defer) {
            // Queued first, then tried at once: if the entity is already loaded, the event fires
            // and leaves the queue in the same call.
            Defers.add(this);
            handle(id);
        } else {
            assert Minecraft.getInstance().level != null;
            if (Minecraft.getInstance().level.getEntity(id) instanceof EntityEventHandler handler) {
                // A non-deferred event whose entity is missing or not a handler is dropped.
                handler.handleEntityEvent(event, args);
            }
        }
    }

    /**
     * Runs every queued event for this id in arrival order, as long as the entity is now loaded
     * and is a handler; events whose entity is still missing stay queued. Other ids are left
     * untouched.
     */
    public static void handle(int id) {
        for (int i = 0; i < Defers.size(); i++) {
            var p = Defers.get(i);
            if (p.id == id) {
                assert Minecraft.getInstance().level != null;
                if (Minecraft.getInstance().level.getEntity(id) instanceof EntityEventHandler handler) {
                    handler.handleEntityEvent(p.event, p.args);
                    // Removing shifts the later entries down, so the index is stepped back by one
                    // to avoid skipping the next event.
                    Defers.remove(p);
                    i--;
                }
            }
        }
    }
}
