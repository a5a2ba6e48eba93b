/*
 * A melee hilichurl with attack damage 8 that leaps at its target. On the server, each tick where
 * the inherited tracking value equals 30 and the target is at least 3 blocks away horizontally, it
 * jumps and is pushed toward the target. The push grows with the distance.
 */
package net.talrivel.genshincraft.entity.mob.hilichurl;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.CommonHooks;

public class HilichurlFighter extends SmallSizedMelee {
    private static final EntityType<HilichurlFighter> Type = EntityType.Builder
            .of(HilichurlFighter::new, MobCategory.MONSTER)
            .clientTrackingRange(64).updateInterval(3).sized(0.6f, 1.8f).build("hilichurl_fighter");

    public HilichurlFighter(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Drops the y component, so the distance and direction below are horizontal only.
     */
    private Vec3 hz(Vec3 vec3) {
        return new Vec3(vec3.x, 0, vec3.z);
    }

    @Override
    public void tick() {
        super.tick();
        if(level().isClientSide || getTarget() == null) return;
        if(tracking == 30) {
            Vec3 dist = hz(getTarget().position()).subtract(hz(position()));
            double h = dist.distanceTo(Vec3.ZERO);
            // Targets closer than 3 blocks get no leap.
            if(h < 3) return;
            float f = getJumpPower(1.2f);
            Vec3 vec3 = getDeltaMovement();
            // Vertical speed is the jump power scaled by 1.2. The horizontal push is h / 6 clamped
            // to 0.2..2: 9 blocks gives 1.5 and 15 or more gives 2.
            setDeltaMovement(new Vec3(vec3.x, f, vec3.z).add(dist.normalize().scale(Math.clamp(h / 6, 0.2, 2))));
            // hasImpulse marks the velocity change for syncing, and onLivingJump fires NeoForge's
            // jump event as a normal jump would.
            hasImpulse = true;
            CommonHooks.onLivingJump(this);
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return SmallSizedMelee.createAttributes().add(Attributes.ATTACK_DAMAGE, 8);
    }

    public static EntityType<HilichurlFighter> getEntityType() {
        return Type;
    }
}
