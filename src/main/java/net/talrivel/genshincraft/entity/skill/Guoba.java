/*
 * Runs a stationary fire-breathing entity that keeps the yaw it took from the caster. On the
 * server, tick does nothing between breaths. Each 30th tick it sends a Pyro-coloured particle
 * packet forward, hurts every ElementDamageAble in a box ahead of it except the owner, and spawns
 * one energy particle if anything was hit. Its age limit removes it.
 */
package net.talrivel.genshincraft.entity.skill;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.Pyro;
import net.talrivel.genshincraft.element.SkillDamageSource;
import net.talrivel.genshincraft.entity.misc.ElementalParticle;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.ParticlePacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Guoba set 1.5 blocks ahead of the caster, facing their way. Every 30 ticks it breathes fire
 * ahead, dealing 111% Pyro skill damage in a 3 x 3 area 2.5 blocks in front; it is gone after the
 * fourth breath.
 */
public class Guoba extends Entity implements BypassEntity {
    private static final EntityType<Guoba> Type = EntityType.Builder.<Guoba>of(Guoba::new, MobCategory.MISC).sized(0.8f, 0.8f).updateInterval(1).fireImmune().noSummon().noSave().build("guoba");
    private ServerPlayer owner;

    public Guoba(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public Guoba(Level level, ServerPlayer owner) {
        this(Type, level);
        this.owner = owner;
        // The step of 1.5 is flat because pitch is 0. moveTo also copies the caster's yaw, and
        // tick later reads that yaw to aim every breath.
        var d = Vec3.directionFromRotation(0, owner.getYRot()).scale(1.5);
        moveTo(owner.getX() + d.x, owner.getY(), owner.getZ() + d.z, owner.getYRot(), 0);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        // Breaths fall on ages 30, 60, 90 and 120. Age 131 passes the limit before a fifth breath
        // at 150 could happen.
        if (tickCount > 130) {
            discard();
            return;
        }
        if (tickCount % 30 != 0) return;
        // The direction comes from Guoba's own yaw, which is set at spawn and never changed, so it
        // does not follow the caster afterwards.
        var d = Vec3.directionFromRotation(0, getYRot());
        var c = position().add(d.scale(2.5));
        // The particle starts 0.6 up, moves at 0.4 times the facing vector, and is sent to the
        // level.
        Networking.createPacket(new ParticlePacket(position().add(0, 0.6, 0), d.x * 0.4, 0, d.z * 0.4, new Pyro().getDamageColor()).type(1)).send(level());
        // The box runs from c - (1.5, 0, 1.5) to c + (1.5, 2, 1.5), a 3 x 3 floor 2 blocks tall,
        // centred 2.5 blocks ahead. With yaw 0 the facing vector is (0, 0, 1), so c is 2.5 blocks
        // along +z.
        var list = level().getEntities(this, new AABB(c.subtract(1.5, 0, 1.5), c.add(1.5, 2, 1.5)), e -> e != owner && e instanceof ElementDamageAble);
        for (var e : list) e.hurt(new SkillDamageSource(owner, GenshinItems.guoba_attack.get()), owner.getAttackDamage(e) * 1.11f);
        // One particle for each breath that hits.
        if (!list.isEmpty()) ElementalParticle.summon(owner, Element.Type.Pyro, c.add(0, 1, 0), 1);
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

    public static EntityType<Guoba> getEntityType() {
        return Type;
    }
}
