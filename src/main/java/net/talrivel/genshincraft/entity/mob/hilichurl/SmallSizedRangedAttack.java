package net.talrivel.genshincraft.entity.mob.hilichurl;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Base for the small hilichurls that shoot: subclasses supply performRangedAttack.
 */
public abstract class SmallSizedRangedAttack extends AbstractHilichurl implements RangedAttackMob {
    protected SmallSizedRangedAttack(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // One shot every 40 ticks while the target is seen within 15 blocks; farther off it closes
        // in.
        goalSelector.addGoal(2, new RangedAttackGoal(this, 1, 40, 15));
        goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.8));
        goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createBaseAttributes();
    }
}
