// Stand-in for Minecraft's net.minecraft.world.entity.EntitySelector (common entity predicates).
package net.minecraft.world.entity;

import java.util.function.Predicate;

public final class EntitySelector {
    public static final Predicate<Entity> ENTITY_STILL_ALIVE = Entity::isAlive;
    public static final Predicate<Entity> LIVING_ENTITY_STILL_ALIVE = e -> e.isAlive() && e instanceof LivingEntity;
    public static final Predicate<Entity> NO_SPECTATORS = e -> !e.isSpectator();
    /**
     * This tests isPickable; Minecraft tests canBeCollidedWith instead.
     */
    public static final Predicate<Entity> CAN_BE_COLLIDED_WITH = NO_SPECTATORS.and(Entity::isPickable);

    private EntitySelector() {
    }
}
