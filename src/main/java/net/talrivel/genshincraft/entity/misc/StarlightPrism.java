/*
 * Keeps a temporary marker entity alive for its owner. On the server it counts down a 140-tick
 * life that flush() resets, and each layer() call adds to a tally. Every 80 ticks the tally is
 * handed to the owner as its stellar conduct layer, then cleared. On the client, the position sent
 * in the spawn packet starts a bound END_ROD particle swirl, which is stopped when the entity is
 * removed.
 */
package net.talrivel.genshincraft.entity.misc;

import net.talrivel.exparticle.api.CustomEvaluator;
import net.talrivel.exparticle.api.ExParticleApi;
import net.talrivel.exparticle.util.ClassExpression;
import net.talrivel.genshincraft.element.Cryo;
import net.talrivel.genshincraft.interfaces.CustomInitialize;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.network.EntityCustomInitPacket;
import net.talrivel.genshincraft.network.SyncData;
import net.talrivel.genshincraft.particle.ExParticleHolder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Matrix3d;
import org.joml.Vector3d;
import org.joml.Vector4f;

public class StarlightPrism extends Entity implements CustomInitialize {
    /**
     * Not saved with the world and not summonable by command, so it exists only while the code
     * that creates it keeps it going.
     */
    private static final EntityType<StarlightPrism> Type = EntityType.Builder.<StarlightPrism>of(StarlightPrism::new, MobCategory.MISC).sized(1f, 1f).noSave().noSummon().build("starlight_prism");
    @OnlyIn(Dist.CLIENT)
    private ExParticleHolder particles;
    /**
     * Set only by the two-argument constructor; tick() calls methods on it, so server-side
     * instances must be built that way.
     */
    private LivingEntity owner;
    /**
     * Ticks left before the entity removes itself; flush() puts it back to 140.
     */
    private int life = 140;
    /**
     * Layers gathered since the last 80-tick handover; tick() resets it to 0 after each handover.
     */
    private int layer;

    public StarlightPrism(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    public StarlightPrism(Level level, LivingEntity owner) {
        this(Type, level);
        this.owner = owner;
    }

    @OnlyIn(Dist.CLIENT)
    private void spawnParticles(Vec3 pos) {
        // Rotating about Y minus the identity turns a point p into R·p − p, the step p takes when
        // turned 0.02 rad. Its middle row is zero, so the resulting vy is always 0.
        Matrix3d mat = new Matrix3d().rotationY(0.02F).sub(new Matrix3d());
        // The evaluator below rewrites each particle's velocity from its own x, y, z, so the
        // particles circle the vertical axis instead of drifting.
        particles = ExParticleHolder.of(ExParticleApi.genParameter(ParticleTypes.END_ROD, true, pos, new Vector4f(Helper.getColor(new Cryo().getDamageColor()), 1F), Vec3.ZERO, -50, 50, ClassExpression.parse("s1=t*30;dis=t/(PI*2)"), 0.1, -1, CustomEvaluator.of(ParticleStruct -> {
            Vector3d vec = mat.transform(new Vector3d(ParticleStruct.x, ParticleStruct.y, ParticleStruct.z));
            ParticleStruct.vx = vec.x;
            ParticleStruct.vy = vec.y;
            ParticleStruct.vz = vec.z;
            return 0;
        }), 1));
        // The emitter follows the entity each frame, 0.1 above its feet, instead of staying at the
        // spawn point.
        particles.bind(() -> position().add(0, 0.1, 0));
        particles.forEach((particle, particleState) -> particleState.setCustomLight(1));
        particles.play();
    }

    public void flush() {
        this.life = 140;
    }

    public void layer() {
        this.layer++;
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide) {
            // Pre-decrement: with life at 140 and no flush, removal happens on the 140th server
            // tick. The owner's layer is zeroed first so no stale value outlives the prism.
            if(--life <= 0) {
                owner.setStellarConductLayer(0);
                discard();
                return;
            }
            if(tickCount % 80 == 0) {
                // The owner is reset before the search, so an owner that is out of range ends the
                // window at layer 0.
                owner.setStellarConductLayer(0);
                // The 8×3×8 half-extent box is only a coarse pre-filter. The predicate admits only
                // the owner, so at most one entity is updated.
                for(LivingEntity e : level().getEntities(EntityTypeTest.forClass(LivingEntity.class), new AABB(position().subtract(8, 3, 8), position().add(8, 3, 8)), p -> p == owner)) {
                    // Trims the box to an 8-block sphere. An owner at offset (7, 0, 7) lies in the
                    // box, but its squared distance 98 exceeds 64, so it is skipped. At (7, 2, 0),
                    // 53 passes.
                    if(distanceToSqr(e) > 8 * 8) continue;
                    e.setStellarConductLayer(layer);
                }
                layer = 0;
            }
        }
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
        // Index 0 is the position vector written by getAddEntityPacket.
        spawnParticles(data.value(0));
    }

    @Override
    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity entity) {
        // Adding (0, 0, 0) leaves the position unchanged; it travels as value 0 for customInit.
        return EntityCustomInitPacket.create(this, entity, new SyncData().vec(position().add(0, 0, 0)));
    }

    public static EntityType<StarlightPrism> getEntityType() {
        return Type;
    }
}
