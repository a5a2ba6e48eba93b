/*
 * A ranged hilichurl that shoots HilichurlArrow projectiles. performRangedAttack builds an arrow,
 * sets its damage from the given velocity, aims it with an arc lift and adds it to the level.
 */
package net.talrivel.genshincraft.entity.mob.hilichurl;

import net.talrivel.genshincraft.entity.misc.HilichurlArrow;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class HilichurlShooter extends SmallSizedRangedAttack {
    private static final EntityType<HilichurlShooter> Type = EntityType.Builder
            .of(HilichurlShooter::new, MobCategory.MONSTER)
            .clientTrackingRange(64).updateInterval(3).sized(0.6f, 1.8f).build("hilichurl_shooter");

    public HilichurlShooter(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public void performRangedAttack(LivingEntity pTarget, float pVelocity) {
        HilichurlArrow arrow = new HilichurlArrow(level(), this, new ItemStack(Items.ARROW), null);
        arrow.setBaseDamageFromMob(pVelocity);
        double d0 = pTarget.getX() - this.getX();
        // Aims at one third of the target's height, measured from the arrow's starting height.
        double d1 = pTarget.getY(0.3333333333333333D) - arrow.getY();
        double d2 = pTarget.getZ() - this.getZ();
        double d3 = Math.sqrt(d0 * d0 + d2 * d2);
        // Adds 0.2 × the horizontal distance to the aim height to make up for gravity, so a target
        // 10 blocks away adds 2. Speed is 1.6 and inaccuracy is 1.
        arrow.shoot(d0, d1 + d3 * 0.2, d2, 1.6F, 1);
        // The pitch is 1 over 0.8..1.2, which gives about 0.83 to 1.25.
        this.playSound(SoundEvents.SKELETON_SHOOT, 1, 1 / (this.random.nextFloat() * 0.4F + 0.8F));
        // The arrow is added only after it has been aimed, so it enters the world with its final
        // velocity.
        this.level().addFreshEntity(arrow);
    }

    public static EntityType<HilichurlShooter> getEntityType() {
        return Type;
    }
}
