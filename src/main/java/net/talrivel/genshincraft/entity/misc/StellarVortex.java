/*
 * Drives a short-lived swirl that takes hits through count() and then bursts as an area Cryo
 * damage event. The server counts hits and removes it after 60 ticks or 6 hits. Both sides run
 * item-like gravity, friction and bounce, plus a steady yaw spin. Reaching 3 hits upgrades the
 * burst to a larger radius and multiplier and tells clients to add a second, color-shifting ring.
 * Clients get their particles from the spawn packet via customInit and from entity events 0 and 1
 * through handleEntityEvent. Event 0 replaces the live effects with a final puff.
 */
package net.talrivel.genshincraft.entity.misc;

import com.mojang.math.Axis;

import java.util.List;

import net.talrivel.exparticle.api.CustomEvaluator;
import net.talrivel.exparticle.api.ExParticleApi;
import net.talrivel.exparticle.util.ClassExpression;
import net.talrivel.genshincraft.capability.ElementHandler;
import net.talrivel.genshincraft.capability.GenshinCapabilities;
import net.talrivel.genshincraft.element.Anemo;
import net.talrivel.genshincraft.element.Cryo;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.interfaces.CustomInitialize;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.interfaces.EntityEventHandler;
import net.talrivel.genshincraft.misc.DamageTypes;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.network.EntityCustomInitPacket;
import net.talrivel.genshincraft.network.SyncData;
import net.talrivel.genshincraft.network.packet.EntityEventPacket;
import net.talrivel.genshincraft.particle.ExParticleHolder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class StellarVortex extends Entity implements CustomInitialize, EntityEventHandler {
    private static final EntityType<StellarVortex> Type = EntityType.Builder.<StellarVortex>of(StellarVortex::new, MobCategory.MISC).sized(0.5f, 0.5f).noSave().noSummon().build("stellar_vortex");
    @OnlyIn(Dist.CLIENT)
    private ExParticleHolder particles;
    /**
     * Excluded from the blast by identity and used for the damage source's entity and the damage
     * calculation.
     */
    private ElementSource owner;
    /**
     * Hits registered via count(). At 3 it upgrades the effect; at 6 it forces an explosion on the
     * next server tick.
     */
    private int count;
    /**
     * Client-only pair of last-tick and current-tick rotations, read by getRotation for smooth
     * rendering between ticks.
     */
    private Quaternionf oRot = new Quaternionf(), rot = new Quaternionf();

    public StellarVortex(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public StellarVortex(Level level, ElementSource owner) {
        this(Type, level);
        this.owner = owner;
    }

    @OnlyIn(Dist.CLIENT)
    private void spawnParticles(Vec3 pos) {
        Matrix3f mat = new Matrix3f().rotationY(-1.6207963F);
        float s = 2 * Mth.sin(0.05F);
        particles = ExParticleHolder.of(ExParticleApi.genParameter(ParticleTypes.END_ROD, true, pos, new Vector4f(Helper.getColor(new Cryo().getDamageColor()), 1F), Vec3.ZERO, -10, 10, CustomEvaluator.of(ParticleStruct -> {
            ParticleStruct.s1 = ParticleStruct.t * 10;
            ParticleStruct.s2 = ParticleStruct.t * Math.PI / 10;
            ParticleStruct.dis = 1;
            return 0;
        }), 0.1, 100, CustomEvaluator.of(ParticleStruct -> {
            // Only x and z feed the velocity and y is zeroed, so the ring spins flat. Speed grows
            // in proportion to a particle's distance from the axis.
            Vector3f vec = mat.transform(new Vector3f((float) ParticleStruct.x * s, 0, (float) ParticleStruct.z * s));
            ParticleStruct.vx = vec.x;
            ParticleStruct.vy = vec.y;
            ParticleStruct.vz = vec.z;
            return 0;
        }), 1));
        particles.bind(() -> position().add(0, 0.6, 0));
        particles.forEach((particle, particleState) -> particleState.setCustomLight(1));
        particles.play();
    }

    @OnlyIn(Dist.CLIENT)
    private void appendParticles() {
        Vec3 pos = position().add(0, 0.6, 0);
        Matrix3f mat = new Matrix3f().rotationY(-1.6007963F);
        float s = -2 * Mth.sin(0.03F);
        Vector3f c1 = Helper.getColor(52428);
        Vector3f c2 = Helper.getColor(new Anemo().getDamageColor());
        // A null color here is left to the evaluators, which set cr, cg and cb for each particle.
        ExParticleHolder particles2 = ExParticleHolder.of(ExParticleApi.genParameter(ParticleTypes.END_ROD, true, pos, null, Vec3.ZERO, -60, 65, CustomEvaluator.of(ParticleStruct -> {
            ParticleStruct.s1 = ParticleStruct.t * 0.2;
            ParticleStruct.s2 = ParticleStruct.t;
            ParticleStruct.dis = 1.2;
            // The third argument writes the blend into a fresh vector, so the shared c1 is never
            // changed. The factor (sin(t/5)+1)/2 stays within [0, 1]; at t = 0 it is 0.5, the
            // midpoint of the two colors.
            Vector3f vec = c1.lerp(c2, (Mth.sin((float) ParticleStruct.t / 5) + 1) / 2, new Vector3f());
            ParticleStruct.cr = vec.x;
            ParticleStruct.cg = vec.y;
            ParticleStruct.cb = vec.z;
            return 0;
        }), 0.5, 100, CustomEvaluator.of(ParticleStruct -> {
            Vector3f vec = mat.transform(new Vector3f((float) ParticleStruct.x * s, 0, (float) ParticleStruct.z * s));
            ParticleStruct.vx = vec.x;
            ParticleStruct.vy = vec.y;
            ParticleStruct.vz = vec.z;
            // Color is recomputed each update with a slower t/7 wave, so the hue keeps drifting
            // after spawn.
            Vector3f vec2 = c1.lerp(c2, (Mth.sin((float) ParticleStruct.t / 7) + 1) / 2, new Vector3f());
            ParticleStruct.cr = vec2.x;
            ParticleStruct.cg = vec2.y;
            ParticleStruct.cb = vec2.z;
            return 0;
        }), 1));
        particles2.bind(() -> position().add(0, 0.6, 0));
        particles2.forEach((particle, particleState) -> particleState.setCustomLight(1));
        particles2.play();
        // Merged into the main holder so onClientRemoval and clearParticles stop both rings. It
        // assumes spawnParticles has already set particles.
        particles = particles.combine(particles2);
    }

    @OnlyIn(Dist.CLIENT)
    private void clearParticles(Vec3 pos, boolean b) {
        // The live rings are stopped first so only the final puff remains.
        particles.stop();
        ExParticleHolder particles2 = ExParticleHolder.empty();
        // Four bursts stacked 0.1 apart vertically. None of them is bound, so they stay where the
        // vortex burst. The flag from explode picks 7 instead of 4 for that parameter.
        for(int i = 0; i < 4; ++i)
            particles2 = particles2.combine(ExParticleHolder.of(ExParticleApi.genParameter(ParticleTypes.END_ROD, true, pos.add(0, i * 0.1, 0), new Vector4f(Helper.getColor(new Cryo().getDamageColor()), 1F), Vec3.ZERO, -10, 10, ClassExpression.parse("dis=2;s1=2*t;s2=3"), 0.1, b ? 7 : 4, ClassExpression.parse("i=0.2;(vx,vz)=(x*i,z*i)"), 1)));
        particles2.forEach((particle, particleState) -> particleState.setCustomLight(1));
        particles2.play();
    }

    @Override
    public void tick() {
        super.tick();
        // Expiry is checked before movement, so an exploding vortex never moves on its last tick.
        // Count and lifetime are tracked only on the server.
        if (!level().isClientSide && (tickCount > 60 || count >= 6)) {
            explode();
            return;
        }
        // Downward acceleration of 0.04 per tick unless gravity is off.
        if (!this.isNoGravity()) this.setDeltaMovement(this.getDeltaMovement().add(0, -0.04, 0));
        // A vortex resting on the ground with horizontal speed squared at or below 1.0E-5 moves
        // only every 4th tick. Adding the entity id staggers which tick that is across instances.
        if (!this.onGround() || this.getDeltaMovement().horizontalDistanceSqr() > 1.0E-5 || (this.tickCount + this.getId()) % 4 == 0) {
            this.move(MoverType.SELF, this.getDeltaMovement());
            float f = 0.911F;
            if (this.onGround())
                f = this.level().getBlockState(this.getBlockPosBelowThatAffectsMyMovement()).getBlock().getFriction() * 0.91F;
            this.setDeltaMovement(this.getDeltaMovement().multiply(f, 0.5, f));
            if (this.onGround()) {
                Vec3 vec3 = this.getDeltaMovement();
                // A landing with downward speed is reflected at half strength. For example, y =
                // −0.2 becomes +0.1, giving a small bounce.
                if (vec3.y < 0) this.setDeltaMovement(vec3.multiply(1, -0.5, 1));
            }
        }
        // Spins 5 degrees per tick, wrapped to stay below 360.
        this.setYRot((this.getYRot() + 5) % 360);
        if (level().isClientSide) {
            // The previous current rotation becomes the old one before the new one is built, so
            // getRotation always blends the last two ticks.
            oRot = rot;
            rot = Axis.YN.rotationDegrees(this.getYRot());
        }
    }

    public Quaternionf getRotation(float partialTicks) {
        // Interpolation is written into a new quaternion so neither field changes. A partialTicks
        // of 0 gives oRot and 1 gives rot.
        return oRot.slerp(rot, partialTicks, new Quaternionf());
    }

    public void count() {
        count++;
        // Equality makes the upgrade event fire once. Clients that start tracking later learn the
        // same state from the flag in getAddEntityPacket.
        if(count == 3) {
            EntityEventPacket.broadcast(this, 1);
        }
    }

    private void explode() {
        // At 3 or more hits the blast uses radius 6 and multiplier 1.8; otherwise radius 3 and
        // 1.2. Two hits at tick 61 give level 1.
        int level = count >= 3 ? 2 : 1;
        int R = level == 2 ? 6 : 3;
        // The box is 2R wide in x and z and 6 tall, centered on the vortex. Passing this as the
        // first argument excludes the vortex itself.
        List<Entity> entities = level().getEntities(this, new AABB(position().subtract(R, 3, R), position().add(R, 3, R)), p -> true);
        ElementDamageSource source = new ElementDamageSource(damageSources().source(DamageTypes.StellarSwirl, ElementSource.getEntity(owner)), Element.fromType(Element.Type.Cryo, 1)).setKnockback(false).stellar().setApply(true);
        float damage = Helper.calcSpecial(Helper.getCoefficient(owner), (float) 1, level == 2 ? 1.8F : 1.2F, 0, 0, 0, 0, owner);
        for (Entity e : entities) {
            if (e == owner) continue;
            ElementHandler capability = e.getCapability(GenshinCapabilities.ELEMENT_ENTITY);
            // Only entities that expose the element capability take damage; the rest are skipped.
            if (capability == null) continue;
            capability.fireDamage(source, damage);
        }
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.WIND_CHARGE_BURST, SoundSource.MASTER, 1, 0.5F);
        // Event 0 carries the burst point and the upgrade flag, which clients pass to
        // clearParticles.
        EntityEventPacket.broadcast(this, 0, false, new SyncData().vec(position().add(0, 0.6, 0)).b(level == 2));
        discard();
    }

    @Override
    public void onClientRemoval() {
        particles.stop();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
    }

    @Override
    public void customInit(SyncData data) {
        spawnParticles(data.value(0));
        // Index 1 is the count >= 3 flag, so a late-tracking client still shows the upgraded ring.
        if((Boolean) data.value(1)) appendParticles();
    }

    @Override
    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity entity) {
        return EntityCustomInitPacket.create(this, entity, new SyncData().vec(position().add(0, 0.6, 0)).b(count >= 3));
    }

    @Override
    public void handleEntityEvent(int id, SyncData data) {
        switch (id) {
            // Event 0 comes from explode and event 1 comes from count(); other ids are ignored.
            case 0 -> clearParticles(data.value(0), data.value(1));
            case 1 -> appendParticles();
        }
    }

    public static EntityType<StellarVortex> getEntityType() {
        return Type;
    }
}
