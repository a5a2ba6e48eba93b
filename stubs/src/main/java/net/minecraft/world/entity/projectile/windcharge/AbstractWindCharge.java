// Stand-in for Minecraft's net.minecraft.world.entity.projectile.windcharge.AbstractWindCharge (projectile that bursts on impact).
package net.minecraft.world.entity.projectile.windcharge;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractWindCharge extends AbstractHurtingProjectile implements ItemSupplier {
    public AbstractWindCharge(EntityType<? extends AbstractWindCharge> type, Level level) {
        super(type, level);
        accelerationPower = 0.0;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (level().isClientSide) return;
        Entity owner = getOwner();
        LivingEntity attacker = owner instanceof LivingEntity living ? living : null;
        Entity target = result.getEntity();
        // Skips two things Minecraft does around this hit: recording the target as the attacker's
        // last-hurt mob, and applying post-attack enchantment effects.
        target.hurt(damageSources().windCharge(this, attacker), 1.0F);
        explode(position());
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        if (!level().isClientSide) {
            Vec3 normal = new Vec3(result.getDirection().getStepX(), result.getDirection().getStepY(), result.getDirection().getStepZ());
            explode(result.getLocation().add(normal.scale(0.25)));
            discard();
        }
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!level().isClientSide) discard();
    }

    protected abstract void explode(Vec3 pos);

    @Override
    protected float getInertia() {
        return 1.0F;
    }

    @Override
    public ItemStack getItem() {
        return ItemStack.EMPTY;
    }
}
