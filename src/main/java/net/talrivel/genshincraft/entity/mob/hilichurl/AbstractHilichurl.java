/*
 * Shared base for hilichurl mobs that sets their targeting, the damage source of their melee hits,
 * fixed sounds and base attributes. Retaliation has the highest priority, then players, then
 * villagers and iron golems. When hurt, a hilichurl fights back and rallies nearby idle
 * hilichurls. Each mobAttack source passes through damageSources() into damageSource(), which
 * subclasses override to change the hit's damage type.
 */
package net.talrivel.genshincraft.entity.mob.hilichurl;

import java.util.List;

import net.talrivel.genshincraft.entity.mob.boss.BossMonster;
import net.talrivel.genshincraft.misc.TypeDamageSource;
import net.talrivel.genshincraft.sound.GenshinSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractHilichurl extends Monster {
    protected AbstractHilichurl(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Lets ground pathing cross fences, which works together with the 1.5 step height below.
        if(navigation instanceof GroundPathNavigation groundPathNavigation)
            groundPathNavigation.setCanWalkOverFences(true);
    }

    @Override
    protected void registerGoals() {
        // The listed classes are ignore types, so damage from another hilichurl or from a boss
        // does not start retaliation.
        targetSelector.addGoal(1, new HurtByTargetGoal(this, AbstractHilichurl.class, BossMonster.class) {
            @Override
            protected void alertOthers() {
                // Search box: a unit cube at the mob grown by the follow distance sideways and by
                // 10 up and down. With FOLLOW_RANGE 35 that gives about 71 × 21 × 71 blocks.
                double d = getFollowDistance();
                AABB aabb = AABB.unitCubeFromLowerCorner(mob.position()).inflate(d, 10, d);
                List<AbstractHilichurl> hilichurls = mob.level().getEntitiesOfClass(AbstractHilichurl.class, aabb, EntitySelector.NO_SPECTATORS);

                // This replaces the default alert. It only recruits hilichurls other than this mob
                // that have no target, and it skips any that are allied with the attacker.
                for(AbstractHilichurl h : hilichurls)
                    if(mob != h && h.getTarget() == null && (!(mob.getLastHurtByMob() instanceof LivingEntity e) || !h.isAlliedTo(e)))
                        alertOther(h, mob.getLastHurtByMob());
            }
        }.setAlertOthers());
        // Players are targeted without needing line of sight (mustSee false), while villagers and
        // golems at priority 3 need it.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
        targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true));
        targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    @Override
    public float getWalkTargetValue(BlockPos pPos, LevelReader pLevel) {
        // A constant 0 replaces Monster's light-based score, so every position rates the same.
        return 0;
    }

    @Override
    public @NotNull DamageSources damageSources() {
        // A fresh DamageSources is built from the level's registries on each call. Only mobAttack
        // is changed: the vanilla source is wrapped by damageSource().
        return new DamageSources(level().registryAccess()) {
            @Override
            public DamageSource mobAttack(LivingEntity pMob) {
                return damageSource(super.mobAttack(pMob));
            }
        };
    }

    protected DamageSource damageSource(DamageSource source) {
        // Default wrapping tags melee hits as PHYSICAL; Hilichurl overrides this.
        return new TypeDamageSource(source, TypeDamageSource.Type.PHYSICAL);
    }

    protected SoundEvent getAmbientSound() {
        return GenshinSounds.YA;
    }

    protected @NotNull SoundEvent getHurtSound(DamageSource damageSource) {
        return GenshinSounds.YA;
    }

    public @NotNull SoundEvent getDeathSound() {
        return GenshinSounds.YA;
    }

    public static AttributeSupplier.Builder createBaseAttributes() {
        // 26 health and 4 attack. A step height of 1.5 climbs one and a half blocks. Follow range
        // 35 also sets the radius of the retaliation alert above.
        return createMonsterAttributes().add(Attributes.MAX_HEALTH, 26)
                .add(Attributes.ATTACK_DAMAGE, 4)
                .add(Attributes.MOVEMENT_SPEED, 0.2)
                .add(Attributes.STEP_HEIGHT, 1.5)
                .add(Attributes.FOLLOW_RANGE, 35);
    }
}
