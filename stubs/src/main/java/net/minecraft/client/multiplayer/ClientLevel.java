// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel (the client's world).
package net.minecraft.client.multiplayer;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, Holder<DimensionType> dimensionType) {
        super(dimension, registryAccess, dimensionType, true);
    }

    public void removeEntity(int id, Entity.RemovalReason reason) {
        Entity entity = getEntity(id);
        if (entity == null) return;
        entity.setRemoved(reason);
        entity.onClientRemoval();
        entities.remove(entity);
    }

    public Iterable<Entity> entitiesForRendering() {
        return entities;
    }
}
