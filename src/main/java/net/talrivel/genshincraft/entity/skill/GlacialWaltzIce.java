/*
 * Keeps one icicle on a circle around its owner, rotating a set amount each tick. follow()
 * computes the spot from the starting angle plus the icicle's age. Both the constructor and each
 * server tick call it, and the server tick then hurts touched targets under a per-target
 * CooldownManager delay. The icicle goes away after 160 ticks or as soon as the owner is no longer
 * alive.
 */
package net.talrivel.genshincraft.entity.skill;

import net.talrivel.genshincraft.element.SkillDamageSource;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.misc.CooldownManager;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * One of the icicles circling the caster 2 blocks out, a quarter turn every 6 ticks, for 160 ticks.
 * It deals 78% Cryo skill damage to what it touches, at most once every 10 ticks per target.
 */
public class GlacialWaltzIce extends Entity implements BypassEntity {
    private static final EntityType<GlacialWaltzIce> Type = EntityType.Builder.<GlacialWaltzIce>of(GlacialWaltzIce::new, MobCategory.MISC).sized(0.5f, 0.5f).updateInterval(1).fireImmune().noSummon().noSave().build("glacial_waltz");
    private final CooldownManager cooldown = new CooldownManager();
    private ServerPlayer owner;
    /**
     * The fixed starting angle. The current angle is always derived from it plus the age and is
     * never stored.
     */
    private float angle;

    public GlacialWaltzIce(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * angle is the starting place on the circle, in radians.
     */
    public GlacialWaltzIce(Level level, ServerPlayer owner, float angle) {
        this(Type, level);
        this.owner = owner;
        this.angle = angle;
        follow();
    }

    private void follow() {
        // The offset of 2 out and 0.5 up turns by 0.25 radians a tick. After 6 ticks it has turned
        // 1.5 radians, close to a quarter turn of about 1.571. The constructor runs this at age 0,
        // so the icicle starts exactly at angle.
        setPos(owner.position().add(new Vec3(2, 0.5, 0).yRot(angle + tickCount * 0.25F)));
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        // A dead owner ends the icicle at once, so it never circles a body.
        if (tickCount > 160 || !owner.isAlive()) {
            discard();
            return;
        }
        follow();
        // The 0.5 box grown by 0.5 gives a 1.5 cube. cooldown.set after each hit keeps the same
        // target from being hit again by this icicle until its delay runs out.
        for (var e : level().getEntities(this, getBoundingBox().inflate(0.5), e -> e != owner && e instanceof ElementDamageAble && cooldown.canHurt(e))) {
            e.hurt(new SkillDamageSource(owner, GenshinItems.glacial_waltz.get()), owner.getAttackDamage(e) * 0.78f);
            cooldown.set(e, 10);
        }
        cooldown.tick();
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

    public static EntityType<GlacialWaltzIce> getEntityType() {
        return Type;
    }
}
