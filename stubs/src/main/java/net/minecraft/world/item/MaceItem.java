// Stand-in for Minecraft's net.minecraft.world.item.MaceItem.
package net.minecraft.world.item;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public class MaceItem extends Item {
    public MaceItem(Properties properties) {
        super(properties);
    }

    @Override
    public float getAttackDamageBonus(Entity target, float damage, DamageSource source) {
        Entity attacker = source.getDirectEntity();
        if (attacker == null || attacker.fallDistance <= 1.5F) return 0.0F;
        // Doubles fall distance; the game uses a tiered curve.
        return attacker.fallDistance * 2.0F;
    }
}
