/*
 * Declares a player callback with optional attack and tick hooks, which do nothing by default, and
 * a removal check.
 */
package net.talrivel.genshincraft.interfaces;

import net.minecraft.world.entity.Entity;

public interface PlayerHandler {
    default void onAttack(Entity target) {}

    default void onTick() {}

    boolean removed();
}
