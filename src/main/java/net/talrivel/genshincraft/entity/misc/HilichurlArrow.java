/*
 * Arrow for hilichurl shooters whose damage passes through a replaceable wrapper and which ignores
 * entity hits on any hilichurl. The wrapper is applied through a damageSources override that
 * builds a fresh source factory on each call.
 */
package net.talrivel.genshincraft.entity.misc;

import java.util.function.Function;

import net.talrivel.genshincraft.entity.mob.hilichurl.AbstractHilichurl;
import net.talrivel.genshincraft.misc.SpecialDamageSources;
import net.talrivel.genshincraft.misc.TypeDamageSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.Nullable;

public class HilichurlArrow extends Arrow {
    private static final EntityType<HilichurlArrow> TYPE = EntityType.Builder.<HilichurlArrow>of(HilichurlArrow::new, MobCategory.MISC)
            .sized(0.5f, 0.5f)
            .eyeHeight(0.13f)
            .clientTrackingRange(4)
            .updateInterval(20)
            .build("hilichurl_arrow");
    /**
     * Wraps each damage source; the default marks it physical, and assigning another function
     * changes later hits because damageSources reads this field on every call.
     */
    public Function<DamageSource, DamageSource> damageSource = s -> new TypeDamageSource(s, TypeDamageSource.Type.PHYSICAL);
    
    public HilichurlArrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    public HilichurlArrow(Level level, LivingEntity shooter, ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        super(level, shooter, pickupItemStack, firedFromWeapon);
    }

    @Override
    public DamageSources damageSources() {
        // A new instance per call, whose source hook applies whatever damageSource holds at that
        // moment.
        return new SpecialDamageSources(level().registryAccess()) {
            @Override
            protected DamageSource source(DamageSource source) {
                return damageSource.apply(source);
            }
        };
    }

    @Override
    protected void onHit(HitResult result) {
        // Hitting any AbstractHilichurl skips the parent handler entirely, so that hit deals no
        // damage.
        if (result instanceof EntityHitResult hitResult && hitResult.getEntity() instanceof AbstractHilichurl)
            return;
        super.onHit(result);
    }

    public static EntityType<HilichurlArrow> getEntityType() {
        return TYPE;
    }
}
