// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes (attribute sets per entity type).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        SUPPLIERS.put(EntityType.PLAYER, Player.createAttributes().build());
        SUPPLIERS.put(EntityType.WITHER, Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 300.0).build());
        SUPPLIERS.put(EntityType.WARDEN, Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 500.0).build());
        SUPPLIERS.put(EntityType.ENDER_DRAGON, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 200.0).build());
    }

    /**
     * A type with no entry gets a newly built living-attribute supplier on each call here, while
     * the game returns the map's entry.
     */
    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        return supplier != null ? supplier : LivingEntity.createLivingAttributes().build();
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }

    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
