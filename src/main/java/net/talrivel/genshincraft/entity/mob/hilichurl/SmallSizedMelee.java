package net.talrivel.genshincraft.entity.mob.hilichurl;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Base for the small hilichurls that fight in melee: they chase their target and strike it.
 */
public abstract class SmallSizedMelee extends AbstractHilichurl {
    /**
     * Server ticks spent chasing the current target since it was picked or last hit; 0 while there
     * is no target. Subclasses time their own moves from it.
     */
    protected int tracking;
    private LivingEntity tracked;

    protected SmallSizedMelee(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1, false));
        goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.8));
        goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8));
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        // A new or lost target starts the count again from 0.
        LivingEntity target = getTarget();
        tracking = target != null && target == tracked ? tracking + 1 : 0;
        tracked = target;
    }

    @Override
    public boolean doHurtTarget(Entity entity) {
        boolean hit = super.doHurtTarget(entity);
        if (hit) tracking = 0;
        return hit;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createBaseAttributes();
    }
}
