/*
 * Short-lived arrow that flies straight down, renders as burning, and on its first hit plays a
 * sound and disappears without calling the parent hit handler, so it deals no damage of its own.
 */
package net.talrivel.genshincraft.entity.misc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileDeflection;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class FireArrow extends AbstractArrow {
    private static final EntityType<FireArrow> TYPE = EntityType.Builder.<FireArrow>of(FireArrow::new, MobCategory.MISC)
            .noSummon()
            .noSave()
            .sized(0.5f, 0.5f)
            .eyeHeight(0.13f)
            .clientTrackingRange(4)
            .updateInterval(20)
            .build("fire_arrow");
    private int life;

    protected FireArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    /**
     * Fires straight down at speed 0.6 with no spread and adds itself to the level, so callers
     * must not add it again.
     */
    public FireArrow(double x, double y, double z, Level level) {
        super(TYPE, x, y, z, level, ItemStack.EMPTY, null);
        shoot(0, -1, 0, 0.6f, 0);
        level.addFreshEntity(this);
    }

    @Override
    protected void tickDespawn() {
        // life counts calls to this method, and the arrow is removed on the 40th.
        ++life;
        if (life >= 40) {
            discard();
        }
    }

    @Override
    protected @NotNull ProjectileDeflection hitTargetOrDeflectSelf(HitResult result) {
        // Every hit is routed to onHit, and the arrow never deflects.
        onHit(result);
        return ProjectileDeflection.NONE;
    }

    @Override
    public void onHit(HitResult result) {
        // Misses are ignored; any other hit plays the ground sound at a pitch between about 1.09
        // and 1.33 and removes the arrow.
        if (result.getType() == HitResult.Type.MISS)
            return;
        this.playSound(this.getHitGroundSoundEvent(), 1.0F, 1.2F / (random.nextFloat() * 0.2F + 0.9F));
        discard();
    }

    @Override
    public boolean displayFireAnimation() {
        return true;
    }

    @Override
    protected @NotNull ItemStack getDefaultPickupItem() {
        return new ItemStack(Items.ARROW);
    }

    public static EntityType<FireArrow> getEntityType() {
        return TYPE;
    }
}
