/*
 * A thrown dew projectile carries the stack it was thrown with. When it hits anything on the
 * server, it sets off a Dendro explosion centered on itself that scales with the owner's max
 * health.
 */
package net.talrivel.genshincraft.entity.misc;

import net.talrivel.genshincraft.element.Dendro;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.misc.CustomExplosion;
import net.talrivel.genshincraft.misc.Helper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.NotNull;

public class ThrownVerdantDew extends ThrowableItemProjectile implements BypassEntity {
    /**
     * Type settings: a 0.25 block box, client tracking range 4, 10-tick position updates, and not
     * summonable by command.
     */
    private static final EntityType<ThrownVerdantDew> Type = EntityType.Builder.<ThrownVerdantDew>of(ThrownVerdantDew::new, MobCategory.MISC)
            .sized(0.25f, 0.25f)
            .clientTrackingRange(4)
            .updateInterval(10)
            .noSummon()
            .build("verdant_dew");

    public ThrownVerdantDew(EntityType<? extends ThrowableItemProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public ThrownVerdantDew(Level level, LivingEntity shooter, ItemStack item) {
        super(Type, shooter, level);
        // Stores the thrown stack so the projectile shows and keeps that item.
        setItem(item);
        // Aims along the shooter's pitch and yaw with no extra pitch offset, at speed 1.5 with
        // inaccuracy 1.
        this.shootFromRotation(shooter, shooter.getXRot(), shooter.getYRot(), 0, 1.5f, 1);
    }

    @Override
    protected @NotNull Item getDefaultItem() {
        return GenshinItems.intertwined_fate;
    }

    @Override
    public void onHit(HitResult result) {
        super.onHit(result);
        // Only the server discards, and it explodes only with a living owner. Base damage is 12% of
        // the owner's max health, for example 20 max health gives 2.4 before calcSpecial.
        if (level() instanceof ServerLevel level) {
            if (getOwner() instanceof LivingEntity shooter) {
                float damage = Helper.calcSpecial(shooter.getMaxHealth() * 0.12f, 1, 1, 0, 0, 0, 0, shooter);
                // Radius 3 with no fire, and KEEP leaves blocks intact. The damage source is
                // marked Dendro and lunar with knockback off, and the empty callback adds no extra
                // handling.
                CustomExplosion.explode(level, shooter, new ElementDamageSource(damageSources().explosion(this, shooter), new Dendro()).setKnockback(false).lunar(), null, getX(), getY(), getZ(), 3, false, Explosion.BlockInteraction.KEEP, damage, CustomExplosion.Callback.EMPTY);
            }
            discard();
        }
    }

    public static EntityType<ThrownVerdantDew> getEntityType() {
        return Type;
    }
}
