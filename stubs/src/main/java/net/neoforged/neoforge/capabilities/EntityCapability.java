// Stand-in for NeoForge's net.neoforged.neoforge.capabilities.EntityCapability (per-entity-type providers).
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import org.jetbrains.annotations.Nullable;

public final class EntityCapability<T, C> {
    private final ResourceLocation name;
    private final Class<T> typeClass;
    private final Class<C> contextClass;
    private final Map<EntityType<?>, List<ICapabilityProvider<Entity, C, T>>> providers = new HashMap<>();

    private EntityCapability(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        this.name = name;
        this.typeClass = typeClass;
        this.contextClass = contextClass;
    }

    /**
     * Each call builds a new instance, so two capabilities with the same name keep separate
     * providers; NeoForge returns one shared instance for the same name, type and context.
     */
    public static <T, C> EntityCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        return new EntityCapability<>(name, typeClass, contextClass);
    }

    public static <T> EntityCapability<T, Void> createVoid(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, Void.class);
    }

    public ResourceLocation name() {
        return name;
    }

    @SuppressWarnings("unchecked")
    <E extends Entity> void addProvider(EntityType<E> type, ICapabilityProvider<? super E, C, T> provider) {
        providers.computeIfAbsent(type, k -> new ArrayList<>()).add((ICapabilityProvider<Entity, C, T>) provider);
    }

    @Nullable
    public T getCapability(Entity entity, C context) {
        for (ICapabilityProvider<Entity, C, T> provider : providers.getOrDefault(entity.getType(), List.of())) {
            T value = provider.getCapability(entity, context);
            if (value != null) return value;
        }
        return null;
    }
}
