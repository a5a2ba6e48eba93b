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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Gem fired from beside the caster's eyes. It flies at 0.8 blocks a tick towards the nearest living
 * target within 16 blocks, else straight along the caster's look; the first target it touches takes
 * 87% Geo skill damage. It is gone then, in a solid block, or after 60 ticks.
 */
public class StarshatterGem extends Entity implements BypassEntity {
    private static final EntityType<StarshatterGem> Type = EntityType.Builder.<StarshatterGem>of(StarshatterGem::new, MobCategory.MISC).sized(0.3f, 0.3f).updateInterval(1).fireImmune().noSummon().noSave().build("starshatter_gem");
    private ServerPlayer owner;

    public StarshatterGem(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * angle places the gem on a circle of radius 1 around the caster's eyes, in radians.
     */
    public StarshatterGem(Level level, ServerPlayer owner, float angle) {
        this(Type, level);
        this.owner = owner;
        setPos(owner.getEyePosition().add(new Vec3(1, 0, 0).yRot(angle)).subtract(0, getEyeHeight(), 0));
        setDeltaMovement(owner.getForward().scale(0.8));
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        if (tickCount > 60 || level().getBlockState(blockPosition()).blocksMotion()) {
            discard();
            return;
        }
        level().getEntities(this, getBoundingBox().inflate(16), e -> e != owner && e instanceof LivingEntity && e.isAlive()).stream()
                .min(Comparator.comparingDouble(this::distanceToSqr))
                .ifPresent(e -> setDeltaMovement(e.getBoundingBox().getCenter().subtract(position()).normalize().scale(0.8)));
        setPos(position().add(getDeltaMovement()));
        var list = level().getEntities(this, getBoundingBox().inflate(0.3), e -> e != owner && e instanceof ElementDamageAble);
        if (!list.isEmpty()) {
            var e = list.get(0);
            e.hurt(new SkillDamageSource(owner, GenshinItems.starshatter.get()), owner.getAttackDamage(e) * 0.87f);
            discard();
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

    public static EntityType<StarshatterGem> getEntityType() {
        return Type;
    }
}
