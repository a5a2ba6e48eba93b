/*
 * Runs a skill zone that stays where it is spawned and does its work only on the server. The owner
 * constructor places it, and tick then ages it, hits each ElementDamageAble in its grown box
 * except the owner on a fixed beat, and removes it once its age passes the limit. On the client it
 * only runs the base tick.
 */
package net.talrivel.genshincraft.entity.skill;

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
import net.minecraft.world.phys.Vec3;

/**
 * Zone 3 blocks ahead of the caster, 2.5 blocks each way, for 120 ticks. It deals 202% Dendro skill
 * damage inside on its first tick, then 43% every 10 ticks.
 */
public class CuileinAnbarZone extends Entity implements BypassEntity {
    /**
     * noSave keeps the zone out of chunk saves, so the empty save hooks below lose nothing. The
     * factory is the two-argument constructor, which leaves owner unset.
     */
    private static final EntityType<CuileinAnbarZone> Type = EntityType.Builder.<CuileinAnbarZone>of(CuileinAnbarZone::new, MobCategory.MISC).sized(0.5f, 0.5f).updateInterval(1).fireImmune().noSummon().noSave().build("cuilein-anbar_zone");
    private ServerPlayer owner;

    public CuileinAnbarZone(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Pitch is given as 0, so the 3-block offset stays level whichever way the caster looks. The
     * zone also takes the caster's yaw.
     */
    public CuileinAnbarZone(Level level, ServerPlayer owner) {
        this(Type, level);
        this.owner = owner;
        var d = Vec3.directionFromRotation(0, owner.getYRot()).scale(3);
        moveTo(owner.getX() + d.x, owner.getY(), owner.getZ() + d.z, owner.getYRot(), 0);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        // Age 121 is the first to pass this test, so the zone lives 120 ticks.
        if (tickCount > 120) {
            discard();
            return;
        }
        // Ages 1, 11, ..., 111 pass, 12 pulses in all. The first uses 2.02 times the value
        // getAttackDamage gives for that target and the other 11 use 0.43. The box is the 0.5 cube
        // grown 2.5 to each side and 1 up and down, so it is 5.5 x 2.5 x 5.5.
        if (tickCount % 10 == 1)
            for (var e : level().getEntities(this, getBoundingBox().inflate(2.5, 1, 2.5), e -> e != owner && e instanceof ElementDamageAble))
                e.hurt(new SkillDamageSource(owner, GenshinItems.trump_card_kitty.get()), owner.getAttackDamage(e) * (tickCount == 1 ? 2.02f : 0.43f));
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

    public static EntityType<CuileinAnbarZone> getEntityType() {
        return Type;
    }
}
