/*
 * Hangs a lantern at a fixed point above where the caster stood. Its server tick ages it and, on
 * the beat, picks one target, the nearest ElementDamageAble in a box around it other than the
 * owner. Only that target takes damage. The lantern removes itself when its age passes the limit.
 */
package net.talrivel.genshincraft.entity.skill;

import java.util.Comparator;

import net.talrivel.genshincraft.element.SkillDamageSource;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.item.GenshinItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

/**
 * Lantern set 2 blocks above the caster's feet for 300 ticks. Every 10 ticks it strikes the nearest
 * target within 5 blocks for 36% Electro skill damage.
 */
public class LightningRoseLantern extends Entity implements BypassEntity {
    private static final EntityType<LightningRoseLantern> Type = EntityType.Builder.<LightningRoseLantern>of(LightningRoseLantern::new, MobCategory.MISC).sized(0.5f, 1f).updateInterval(1).fireImmune().noSummon().noSave().build("lightning_rose");
    private ServerPlayer owner;

    public LightningRoseLantern(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public LightningRoseLantern(Level level, ServerPlayer owner) {
        this(Type, level);
        this.owner = owner;
        // The lantern is placed 2 blocks up once and is never moved again.
        moveTo(owner.getX(), owner.getY() + 2, owner.getZ(), owner.getYRot(), 0);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        // The last strike happens at age 300. Age 301 discards the lantern.
        if (tickCount > 300) {
            discard();
            return;
        }
        // Ages 10, 20, ..., 300 strike, 30 times in all. The search is the 0.5 x 1 box grown 5 on
        // every side, so its reach is a box rather than a sphere. The target closest to the
        // lantern's position by squared distance is chosen, and if nothing is in the box the
        // strike is skipped.
        if (tickCount % 10 == 0)
            level().getEntities(this, getBoundingBox().inflate(5), e -> e != owner && e instanceof ElementDamageAble).stream()
                    .min(Comparator.comparingDouble(this::distanceToSqr))
                    .ifPresent(e -> e.hurt(new SkillDamageSource(owner, GenshinItems.lightning_rose.get()), owner.getAttackDamage(e) * 0.36f));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    public static EntityType<LightningRoseLantern> getEntityType() {
        return Type;
    }
}
