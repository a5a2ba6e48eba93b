// Stand-in for Minecraft's net.minecraft.world.entity.monster.Spider (only its target goal is needed).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Spider extends Monster {
    public Spider(EntityType<? extends Spider> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        targetSelector.addGoal(2, new SpiderTargetGoal<>(this, Player.class));
    }

    static class SpiderTargetGoal<T extends LivingEntity> extends NearestAttackableTargetGoal<T> {
        SpiderTargetGoal(Spider spider, Class<T> targetType) {
            super(spider, targetType, true);
        }

        @Override
        public boolean canUse() {
            // Uses the time of day here; Minecraft's spider goal checks the light level at the
            // spider instead.
            long time = mob.level().getGameTime() % 24000L;
            return time >= 12000L && super.canUse();
        }
    }
}
