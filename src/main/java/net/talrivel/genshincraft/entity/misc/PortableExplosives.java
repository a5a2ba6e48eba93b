/*
 * Thrown bomb entity whose shooter constructor launches it along the shooter's look. On its first
 * hit the server makes a non-burning explosion at the bomb's position and then removes it. The
 * client runs the parent hit handling, then returns before the explosion.
 */
package net.talrivel.genshincraft.entity.misc;

import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.misc.TypeDamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.NotNull;

/**
 * A thrown bomb that blows up where it lands.
 */
public class PortableExplosives extends ThrowableItemProjectile implements BypassEntity {
    /**
     * A 0.25 by 0.25 box with client tracking range 4 and position updates every 10 ticks.
     */
    private static final EntityType<PortableExplosives> Type = EntityType.Builder.<PortableExplosives>of(PortableExplosives::new, MobCategory.MISC)
            .sized(0.25f, 0.25f)
            .clientTrackingRange(4)
            .updateInterval(10)
            .build("portable_explosives");

    /**
     * Factory constructor used by the entity type; it sets no owner and no motion.
     */
    public PortableExplosives(EntityType<? extends ThrowableItemProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public PortableExplosives(Level level, LivingEntity shooter) {
        super(Type, shooter, level);
        // Launched along the shooter's look direction at speed 1.5 with spread 1.
        shootFromRotation(shooter, shooter.getXRot(), shooter.getYRot(), 0, 1.5f, 1);
    }

    @Override
    protected @NotNull Item getDefaultItem() {
        // Item the bomb carries by default, tying the flying entity to the portable explosives
        // item.
        return GenshinItems.portable_explosives;
    }

    @Override
    public void onHit(HitResult result) {
        super.onHit(result);
        // The parent handling runs on both sides first; this return keeps the explosion and the
        // removal on the server.
        if (level().isClientSide) return;
        // Strength 2 without fire, breaking blocks as TNT does; the damage is physical with effects
        // off, as for MagicTnt.
        level().explode(getOwner(), new TypeDamageSource(Explosion.getDefaultDamageSource(level(), this), TypeDamageSource.Type.PHYSICAL).setEffect(false), null, getX(), getY(), getZ(), 2, false, Level.ExplosionInteraction.TNT);
        // Removed right after exploding, so the bomb cannot fly on and hit a second time.
        discard();
    }

    public static EntityType<PortableExplosives> getEntityType() {
        return Type;
    }
}
