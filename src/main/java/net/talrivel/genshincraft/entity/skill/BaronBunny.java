/*
 * Delayed explosive. The constructor only places it, so adding it to the level is left to the
 * caller. The server tick does nothing until tick 164, then performs every effect in that one tick
 * and discards itself, so it goes off exactly once. The client tick only starts the animation.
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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Doll set 1.5 blocks ahead of the caster. On tick 164 (8.2 seconds) it blows up, dealing 123% Pyro
 * skill damage within 3 blocks, and is gone.
 */
public class BaronBunny extends Entity implements BypassEntity {
    /**
     * 0.6 blocks wide and 1.5 tall; it updates every tick and is never summoned by command or
     * saved.
     */
    private static final EntityType<BaronBunny> Type = EntityType.Builder.<BaronBunny>of(BaronBunny::new, MobCategory.MISC).sized(0.6f, 1.5f).updateInterval(1).fireImmune().noSummon().noSave().build("baron_bunny");
    public final AnimationState animationState = new AnimationState();
    private ServerPlayer owner;

    public BaronBunny(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public BaronBunny(Level level, ServerPlayer owner) {
        this(Type, level);
        this.owner = owner;
        // Horizontal unit vector for the caster's yaw at pitch 0, scaled to 1.5. At yaw 0 this is
        // (0, 0, 1.5), so the doll stands 1.5 blocks along +Z at the caster's foot height.
        var d = Vec3.directionFromRotation(0, owner.getYRot()).scale(1.5);
        moveTo(owner.getX() + d.x, owner.getY(), owner.getZ() + d.z, owner.getYRot(), 0);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            animationState.startIfStopped(tickCount);
            return;
        }
        // Ticks 1 to 163 do nothing on the server.
        if (tickCount < 164) return;
        // The 0.6 box grows 3 sideways and 1 vertically, reaching 3.3 blocks horizontally from the
        // centre. The owner is excluded.
        var list = level().getEntities(this, getBoundingBox().inflate(3, 1, 3), e -> e != owner && e instanceof ElementDamageAble);
        for (var e : list) e.hurt(new SkillDamageSource(owner, GenshinItems.explosive_puppet.get()), owner.getAttackDamage(e) * 1.23f);
        // Particles spawn only if something was hit.
        if (!list.isEmpty()) ElementalParticle.summon(owner, Element.Type.Pyro, position().add(0, 1, 0), 4);
        // The burst effect is sent to clients whether or not anything was hit.
        Networking.createPacket(new ParticlePacket(position().add(0, 0.75, 0), 0, 0, 0, new Pyro().getDamageColor())).send(level());
        // A null player means every nearby player hears the explosion, the owner included.
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 1, 1);
        // Discarded on the same tick, so the blast cannot repeat.
        discard();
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

    public static EntityType<BaronBunny> getEntityType() {
        return Type;
    }
}
