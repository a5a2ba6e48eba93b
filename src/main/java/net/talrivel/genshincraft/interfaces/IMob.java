/*
 * Adds a melee attach call toward a target entity for mobs.
 */
package net.talrivel.genshincraft.interfaces;

import net.minecraft.world.entity.Entity;

public interface IMob extends ILivingEntity {
    void meleeAttachTo(Entity entity);
}
