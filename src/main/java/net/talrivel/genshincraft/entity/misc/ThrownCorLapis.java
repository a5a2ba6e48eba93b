/*
 * Throws a small projectile from its shooter's facing that, on impact on the server, triggers a
 * non-destructive Geo explosion. The damage is scaled from the thrower's attack damage. Hit
 * handling is skipped unless the owner is a living entity, and in that case the projectile is
 * discarded after its blast.
 */
package net.talrivel.genshincraft.entity.misc;

import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.element.Geo;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.misc.CustomExplosion;
import net.talrivel.genshincraft.misc.Helper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.NotNull;

public class ThrownCorLapis extends ThrowableItemProjectile implements BypassEntity {
    /**
     * Tracked within 4 chunks and synced every 10 ticks.
     */
    private static final EntityType<ThrownCorLapis> Type = EntityType.Builder.<ThrownCorLapis>of(ThrownCorLapis::new, MobCategory.MISC).sized(0.25F, 0.25F).clientTrackingRange(4).updateInterval(10).noSummon().build("cor_lapis");

    public ThrownCorLapis(EntityType<? extends ThrowableItemProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public ThrownCorLapis(Level level, LivingEntity shooter, ItemStack thrownItemStack) {
        super(Type, shooter, level);
        this.setItem(thrownItemStack);
        // Launched along the shooter's pitch and yaw with speed 1.5 and spread 1; the roll offset
        // is 0.
        this.shootFromRotation(shooter, shooter.getXRot(), shooter.getYRot(), 0, 1.5F, 1F);
    }

    @Override
    protected @NotNull Item getDefaultItem() {
        // Item rendered when no stack was passed to setItem.
        return GenshinItems.intertwined_fate;
    }

    @Override
    public void onHit(HitResult result) {
        super.onHit(result);
        // Runs only server-side and only when the thrower is still a LivingEntity, since the
        // attack attribute is read from it.
        if (level() instanceof ServerLevel level && getOwner() instanceof LivingEntity owner) {
            // Base value is 3.4 × attack damage; an attack of 10 gives 34 before the 1.6 factor
            // and the owner's own modifiers in calcSpecial.
            float damage = Helper.calcSpecial(((float) owner.getAttributeValue(Attributes.ATTACK_DAMAGE)) * 3.4f, 1f, 1.6f, 0, 0, 0, 0, owner);
            // Radius 3 with BlockInteraction.KEEP, so terrain is untouched. Knockback is off and
            // the source is tagged as Geo and lunar.
            CustomExplosion.explode(level, owner, new ElementDamageSource(damageSources().explosion(this, owner), new Geo()).setKnockback(false).lunar(), null, getX(), getY(), getZ(), 3, false, Explosion.BlockInteraction.KEEP, damage, CustomExplosion.Callback.EMPTY);
            discard();
        }
    }

    public static EntityType<ThrownCorLapis> getEntityType() {
        return Type;
    }
}
