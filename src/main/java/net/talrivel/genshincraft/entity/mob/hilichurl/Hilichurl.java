/*
 * A basic melee hilichurl whose entity type is built once as a static. At spawn it may get an iron
 * weapon, sometimes with a permanent infusion. Its melee damage source then comes from whatever it
 * holds in its main hand.
 */
package net.talrivel.genshincraft.entity.mob.hilichurl;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.PermanentInfusion;
import net.talrivel.genshincraft.misc.Helper;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

public class Hilichurl extends SmallSizedMelee {
    private static final EntityType<Hilichurl> Type = EntityType.Builder
            .of(Hilichurl::new, MobCategory.MONSTER)
            .clientTrackingRange(64).updateInterval(3).sized(0.6f, 1.8f).build("hilichurl");

    public Hilichurl(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData) {
        // Chance of a weapon: 30% on Hard and 10% otherwise, read from the entity's own level.
        if(random.nextFloat() < (level().getDifficulty() == Difficulty.HARD ? 0.3f : 0.1f)) {
            // nextInt(3) gives an axe one time in three and a sword otherwise.
            ItemStack item = random.nextInt(3) == 0 ? new ItemStack(Items.IRON_AXE) : new ItemStack(Items.IRON_SWORD);
            // e falls in 0..7. A 0 leaves the weapon plain, and 1..7 is stored as the infusion, so
            // 7 of every 8 weapons carry one.
            int e = random.nextInt(8);
            if(e != 0)
                item.set(GenshinComponents.PERMANENT_INFUSION, new PermanentInfusion(e));
            setItemSlot(EquipmentSlot.MAINHAND, item);
        }
        // Called after the hand slot is set, so the base spawn setup runs with the weapon already
        // equipped.
        return super.finalizeSpawn(level, difficulty, reason, spawnData);
    }

    @Override
    protected DamageSource damageSource(DamageSource source) {
        // The held stack decides the damage source, taking the place of the base class's fixed
        // PHYSICAL wrapping.
        return Helper.getSpecialDamage(getMainHandItem(), source);
    }

    public static EntityType<Hilichurl> getEntityType() {
        return Type;
    }
}
