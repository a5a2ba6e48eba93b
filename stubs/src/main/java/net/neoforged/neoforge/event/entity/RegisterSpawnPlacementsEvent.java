// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent (spawn rules per entity type).
package net.neoforged.neoforge.event.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
    private final Map<EntityType<?>, List<Entry<?>>> entries = new LinkedHashMap<>();

    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacementType placementType, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        entries.computeIfAbsent(entityType, k -> new ArrayList<>()).add(new Entry<>(placementType, heightmap, predicate, operation));
    }

    public Map<EntityType<?>, List<Entry<?>>> getEntries() {
        return entries;
    }

    public record Entry<T extends Entity>(SpawnPlacementType placementType, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
    }

    public enum Operation {
        AND,
        OR,
        REPLACE
    }
}
