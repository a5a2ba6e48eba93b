/*
 * Vanilla lightning bolt that carries the casting entity, its own cooldown manager and an upgrade
 * flag, all public and fixed at construction for other code to read.
 */
package net.talrivel.genshincraft.entity.misc;

import net.talrivel.genshincraft.misc.CooldownManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class MagicLightningBolt extends LightningBolt {
    public final LivingEntity owner;
    public final CooldownManager cooldown = new CooldownManager();
    public final boolean upgrade;

    public MagicLightningBolt(Level level, LivingEntity owner, boolean upgrade) {
        super(EntityType.LIGHTNING_BOLT, level);
        this.owner = owner;
        this.upgrade = upgrade;
    }
}
