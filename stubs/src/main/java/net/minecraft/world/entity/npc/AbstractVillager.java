// Stand-in for Minecraft's net.minecraft.world.entity.npc.AbstractVillager (plain trading mob).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * Minecraft's version extends AgeableMob and implements Merchant.
 */
public abstract class AbstractVillager extends PathfinderMob {
    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }
}
