package net.talrivel.genshincraft.entity.skill;

import net.talrivel.genshincraft.element.SkillDamageSource;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.item.GenshinItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

/**
 * Large wind spirit 2 blocks above the caster's feet. Until tick 97 it draws in what stands within
 * 3.5 blocks, and on ticks 1, 37, 67 and 97 it deals 148% Anemo skill damage there. It is gone
 * after tick 100.
 */
public class BigAnemoButterfly extends Entity implements BypassEntity {
    private static final EntityType<BigAnemoButterfly> Type = EntityType.Builder.<BigAnemoButterfly>of(BigAnemoButterfly::new, MobCategory.MISC).sized(1f, 1f).updateInterval(1).fireImmune().noSummon().noSave().build("big_anemo_butterfly");
    public final AnimationState animationState = new AnimationState();
    private ServerPlayer owner;

    public BigAnemoButterfly(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public BigAnemoButterfly(Level level, ServerPlayer owner) {
        this(Type, level);
        this.owner = owner;
        moveTo(owner.getX(), owner.getY() + 2, owner.getZ(), owner.getYRot(), 0);
    }

    /**
     * Adds the butterfly to the level at the place the constructor gave it.
     */
    public void attach() {
        level().addFreshEntity(this);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            animationState.startIfStopped(tickCount);
            return;
        }
        if (tickCount > 100) {
            discard();
            return;
        }
        if (tickCount > 97) return;
        // The same ticks the renderer bursts its particles on.
        boolean pulse = tickCount == 1 || tickCount == 37 || tickCount == 67 || tickCount == 97;
        for (var e : level().getEntities(this, getBoundingBox().inflate(3.5, 2, 3.5), e -> e != owner && e instanceof ElementDamageAble)) {
            e.setDeltaMovement(position().subtract(e.position()).scale(0.1));
            if (pulse) e.hurt(new SkillDamageSource(owner, GenshinItems.forbidden_creation_isomer75_typeII.get()), owner.getAttackDamage(e) * 1.48f);
        }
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

    public static EntityType<BigAnemoButterfly> getEntityType() {
        return Type;
    }
}
