// Stand-in for Minecraft's net.minecraft.world.entity.ai.sensing.VillagerHostilesSensor (which hostiles alarm villagers, and from how far).
package net.minecraft.world.entity.ai.sensing;

import com.google.common.collect.ImmutableMap;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class VillagerHostilesSensor {
    /**
     * Only two types here; Minecraft's table lists many more hostiles, such as zombies and
     * pillagers.
     */
    private static final ImmutableMap<EntityType<?>, Float> ACCEPTABLE_DISTANCE_FROM_HOSTILES = ImmutableMap.<EntityType<?>, Float>builder()
            .put(EntityType.WARDEN, 12.0F)
            .put(EntityType.WITHER, 12.0F)
            .build();

    public boolean isHostile(LivingEntity entity) {
        return ACCEPTABLE_DISTANCE_FROM_HOSTILES.containsKey(entity.getType());
    }

    public boolean isClose(LivingEntity villager, LivingEntity hostile) {
        float distance = ACCEPTABLE_DISTANCE_FROM_HOSTILES.get(hostile.getType());
        return hostile.distanceToSqr(villager) <= distance * distance;
    }
}
