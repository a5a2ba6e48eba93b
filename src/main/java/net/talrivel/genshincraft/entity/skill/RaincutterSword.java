/*
 * Keeps swords on the owner's position on the server. It writes the owner's id into synced data so
 * the client can find the owner through getOwner. Every 20th tick it strikes the single nearest
 * ElementDamageAble in range. On the client, tick only starts the animation state, and the server
 * discards the entity at its age limit or when the owner is no longer alive.
 */
package net.talrivel.genshincraft.entity.skill;

import java.util.Comparator;

import net.talrivel.genshincraft.element.SkillDamageSource;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.item.GenshinItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

/**
 * Rain swords that stay with the caster for 300 ticks; the renderer draws them at the owner, whose
 * id is synced. Every 20 ticks they strike the nearest target within 4 blocks for 54% Hydro skill
 * damage.
 */
public class RaincutterSword extends Entity implements BypassEntity {
    private static final EntityType<RaincutterSword> Type = EntityType.Builder.<RaincutterSword>of(RaincutterSword::new, MobCategory.MISC).sized(0.5f, 0.5f).updateInterval(1).fireImmune().noSummon().noSave().build("raincutter");
    /**
     * The owner's entity id, synced to clients. It defaults to 0 until the owner constructor sets
     * it.
     */
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.defineId(RaincutterSword.class, EntityDataSerializers.INT);
    public final AnimationState animationState = new AnimationState();
    private ServerPlayer owner;

    public RaincutterSword(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public RaincutterSword(Level level, ServerPlayer owner) {
        this(Type, level);
        this.owner = owner;
        // This set works because the super constructor has already run defineSynchedData, so OWNER
        // exists.
        entityData.set(OWNER, owner.getId());
        setPos(owner.position());
    }

    /**
     * The owner on either side, or null when it is not loaded.
     */
    public Entity getOwner() {
        // Looks up the synced id in this side's level, so on the client it resolves only when that
        // player is loaded there.
        return level().getEntity(entityData.get(OWNER));
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            // startIfStopped does nothing while the animation is running, so calling it on every
            // client tick starts it only once.
            animationState.startIfStopped(tickCount);
            return;
        }
        if (tickCount > 300 || !owner.isAlive()) {
            discard();
            return;
        }
        setPos(owner.position());
        // Strikes fall on ages 20, 40, ..., 300, fifteen in all. The 0.5 box grows by 4 to an 8.5
        // cube, and the target closest to the swords by squared distance takes 0.54 times
        // getAttackDamage.
        if (tickCount % 20 == 0)
            level().getEntities(this, getBoundingBox().inflate(4), e -> e != owner && e instanceof ElementDamageAble).stream()
                    .min(Comparator.comparingDouble(this::distanceToSqr))
                    .ifPresent(e -> e.hurt(new SkillDamageSource(owner, GenshinItems.raincutter.get()), owner.getAttackDamage(e) * 0.54f));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // OWNER must be defined here before the owner constructor can write it.
        builder.define(OWNER, 0);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    public static EntityType<RaincutterSword> getEntityType() {
        return Type;
    }
}
