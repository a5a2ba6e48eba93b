package net.talrivel.genshincraft.entity.misc;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.misc.Helper;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Musket shot. It flies straight without gravity for up to 40 ticks and stops at the first block
 * or entity on its path. A plain shot (up 0) deals Electro of twice the shooter's attack; upgraded
 * shots deal stellar Electro (up 1) or Cryo (up 2) damage that grows with the shooter's stellar
 * conduct layers.
 */
public class MusketBullet extends Projectile implements BypassEntity {
    private static final EntityType<MusketBullet> Type = EntityType.Builder.<MusketBullet>of(MusketBullet::new, MobCategory.MISC)
            .sized(0.25f, 0.25f)
            .clientTrackingRange(4)
            .updateInterval(1)
            .noSave()
            .noSummon()
            .build("musket_bullet");
    private int up;

    public MusketBullet(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /**
     * aimed: the musket was fully raised when fired, so the shot flies true; otherwise it spreads.
     */
    public MusketBullet(LivingEntity shooter, boolean aimed, int up) {
        this(Type, shooter.level());
        this.up = up;
        setOwner(shooter);
        setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        shootFromRotation(shooter, shooter.getXRot(), shooter.getYRot(), 0, 6, aimed ? 0 : 8);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide) {
            if (tickCount > 40) {
                discard();
                return;
            }
            HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
            if (hit.getType() != HitResult.Type.MISS) {
                onHit(hit);
                discard();
                return;
            }
        }
        setPos(position().add(getDeltaMovement()));
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        if (!(getOwner() instanceof LivingEntity owner)) return;
        float attack = (float) owner.getAttributeValue(Attributes.ATTACK_DAMAGE);
        var source = damageSources().mobProjectile(this, owner);
        if (up == 0) {
            result.getEntity().hurt(new ElementDamageSource(source, Element.fromType(Element.Type.Electro, 1)), attack * 2);
            return;
        }
        // Three times the attack, each stellar conduct layer adding a quarter to the multiplier.
        float damage = Helper.calcSpecial(attack * 3, 1, 1 + 0.25f * owner.stellarConductLayer(), 0, 0, 0, 0, owner);
        result.getEntity().hurt(new ElementDamageSource(source, Element.fromType(up == 1 ? Element.Type.Electro : Element.Type.Cryo, 1)).stellar(), damage);
    }

    public static EntityType<MusketBullet> getEntityType() {
        return Type;
    }
}
