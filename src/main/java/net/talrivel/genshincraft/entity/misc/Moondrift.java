/*
 * Defines a short-lived, unsaved entity that gathers in groups of three or more around an
 * element-damageable entity and turns charges stored on an element source into lunar-crystallize
 * hits. The static count method is the entry point: it finds or spawns drifts in a box around the
 * entity, updates a charge counter attached to the source, and calls harmony on three drifts once
 * three charges are stored. Each harmony deals damage to a random nearby entity that has the
 * element capability, resets that drift's idle timer, and broadcasts an event that the client
 * draws as a particle beam with sounds. On the server, tick removes a drift after 180 idle ticks
 * and applies gravity and friction.
 */
package net.talrivel.genshincraft.entity.misc;

import com.google.common.collect.ImmutableList;

import java.util.HashSet;
import java.util.List;

import net.talrivel.genshincraft.capability.ElementHandler;
import net.talrivel.genshincraft.capability.GenshinCapabilities;
import net.talrivel.genshincraft.data.GenshinAttachments;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.interfaces.EntityEventHandler;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.network.SyncData;
import net.talrivel.genshincraft.network.packet.EntityEventPacket;
import net.talrivel.genshincraft.sound.GenshinSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.EndRodParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.attachment.IAttachmentHolder;

import org.jetbrains.annotations.UnknownNullability;
import org.joml.Vector3f;

public class Moondrift extends Entity implements EntityEventHandler {
    /**
     * The type is never written to disk or summonable by command, and has a one-block hitbox.
     */
    private static final EntityType<Moondrift> Type = EntityType.Builder.<Moondrift>of(Moondrift::new, MobCategory.MISC).noSave().noSummon().sized(1, 1).build("moondrift");
    /**
     * Tint applied to every beam particle in handleEntityEvent.
     */
    private static final Vector3f color = Helper.getColor(0xf2d258);
    /**
     * Ticks since this drift spawned or last struck; tick discards it on the server once this
     * passes 180, and harmony resets it to 0.
     */
    private int lastHarmony;

    public static EntityType<Moondrift> getEntityType() {
        return Type;
    }

    public Moondrift(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Spawn constructor with a random yaw in [0, 360).
     */
    private Moondrift(ElementDamageAble<?> entity) {
        super(Type, entity.level());
        setYRot(this.random.nextFloat() * 360);
    }

    // Spawns the missing moondrifts on the corners of a triangle (radius 2) around the entity
    private static List<Moondrift> create(ElementDamageAble<?> entity, int count, List<Moondrift> exist) {
        ImmutableList.Builder<Moondrift> moondrifts = ImmutableList.builder();
        moondrifts.addAll(exist);
        Vec3 pos1 = entity.position();
        // With no drifts present, the first corner lies 2 blocks away along the direction from
        // rotation (0, 120); otherwise the first existing drift anchors the triangle.
        Vec3 start = exist.isEmpty() ? pos1.add(Vec3.directionFromRotation(0, 120).scale(2)) : exist.getFirst().position();
        // Offset from the entity to that corner, rescaled to length 2.
        Vec3 fixed = start.subtract(pos1).normalize().scale(2);
        // The other corners rotate the offset by 120° and 240° around the Y axis; index i +
        // exist.size() skips taken corners, so with one existing drift and count 2, indices 1 and
        // 2 are used.
        List<Vec3> start_list = List.of(start, pos1.add(fixed.yRot((float) (2 * Math.PI / 3))), pos1.add(fixed.yRot((float) (4 * Math.PI / 3))));
        for (int i = 0; i < count; i++) {
            var moon = new Moondrift(entity);
            moon.setPos(start_list.get(i + exist.size()));
            entity.level().addFreshEntity(moon);
            moondrifts.add(moon);
        }
        return moondrifts.build();
    }

    // Adds a charge (up to 7); every 3 charges let three nearby moondrifts strike
    public static void count(ElementDamageAble<?> entity, ElementSource source) {
        // Search box is 24 blocks wide and 10 tall, centred on the entity.
        var list = entity.level().getEntities(EntityTypeTest.forClass(Moondrift.class), new AABB(entity.position().subtract(12, 5, 12), entity.position().add(12, 5, 12)), e -> true);
        // Tops the group up to three; the returned list holds the existing drifts followed by the
        // new ones.
        if (list.size() < 3) list = create(entity, 3 - list.size(), list);
        if (source instanceof IAttachmentHolder attachmentHolder) {
            int count = attachmentHolder.getData(GenshinAttachments.LUNAR_CRYSTALLIZE_COUNT);
            // Capped at 7: a count of 6 becomes 7, strikes, and drops to 4.
            if (count < 7) count += 1;
            if (count >= 3 && list.size() >= 3) {
                if (list.size() == 3) list.forEach(e -> e.harmony(source));
                else {
                    // With more than three drifts, each pass gives every drift a 50% chance; the
                    // set ignores repeats, and passes continue until three distinct drifts are
                    // picked.
                    HashSet<Moondrift> result = new HashSet<>();
                    while (result.size() < 3) {
                        for (Moondrift moondrift : list) {
                            if (moondrift.random.nextFloat() > 0.5) result.add(moondrift);
                            if (result.size() >= 3) break;
                        }
                    }
                    result.forEach(e -> e.harmony(source));
                }
                // Only one strike happens per call; leftover charges carry to the next call.
                count -= 3;
            }
            attachmentHolder.setData(GenshinAttachments.LUNAR_CRYSTALLIZE_COUNT, count);
        }
    }

    private void harmony(ElementSource source) {
        // The source entity, or this drift when the source is not an entity, is excluded from the
        // candidates.
        var entities = level().getEntities(source instanceof Entity e ? e : this, new AABB(position().subtract(12, 5, 12), position().add(12, 5, 12)), entity -> entity.getCapability(GenshinCapabilities.ELEMENT_ENTITY) != null);
        if (entities.isEmpty()) return;
        Entity entity = entities.get(random.nextInt(entities.size()));
        ElementHandler handler = entity.getCapability(GenshinCapabilities.ELEMENT_ENTITY);
        assert handler != null;
        // The damage source names this drift, and the entity obtained from the source through
        // ElementSource.getEntity; the amount comes from Helper.calcSpecial applied to the
        // source's coefficient, with 1.6 among its factors.
        handler.fireDamage(ElementDamageSource.lunarCrystallize(damageSources(), this, ElementSource.getEntity(source)), Helper.calcSpecial(Helper.getCoefficient(source), 1, 1.6f, 0, 0, 0, 0, source));
        // Event 0 carries the target's mid-height point, which the client uses as the beam's end.
        EntityEventPacket.broadcast(this, (byte) 0, true, new SyncData().vec(entity.position().add(0, entity.getBbHeight() / 2, 0)));
        lastHarmony = 0;
    }

    @Override
    public void tick() {
        super.tick();
        // Only the server discards; removal then reaches clients.
        if (!level().isClientSide && ++lastHarmony > 180) discard();
        if (!isNoGravity()) setDeltaMovement(getDeltaMovement().add(0, -0.08, 0));
        // Settled drifts move only every fourth tick, offset by entity id so different drifts
        // update on different ticks.
        if (!onGround() || getDeltaMovement().horizontalDistanceSqr() > 1.0e-5 || (this.tickCount + this.getId()) % 4 == 0) {
            move(MoverType.SELF, getDeltaMovement());
            float f4;
            if (onGround())
                f4 = level().getBlockState(getBlockPosBelowThatAffectsMyMovement()).getBlock().getFriction() * 0.91f;
            else f4 = 0.911f;
            setDeltaMovement(getDeltaMovement().multiply(f4, 0.98, f4));
            if (onGround()) {
                Vec3 vec35 = getDeltaMovement();
                // On landing, downward speed is reversed and halved, giving a small bounce.
                if (vec35.y < 0)
                    setDeltaMovement(vec35.multiply(1, -0.5, 1));
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void handleEntityEvent(int i, @UnknownNullability SyncData syncData) {
        // The beam starts 1.2 blocks above the drift.
        Vec3 start = position().add(0, 1.2, 0);
        Vec3 end = syncData.value(0);
        Vec3 step = end.subtract(start).normalize().scale(0.2);
        // One particle per 0.2 blocks: a 3-block beam gives l = 15 and 16 particles, counting both
        // ends.
        int l = (int) (end.distanceTo(start) / 0.2);
        Minecraft minecraft = Minecraft.getInstance();
        SpriteSet spriteSet = minecraft.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.END_ROD));
        EndRodParticle.Provider particle = new EndRodParticle.Provider(spriteSet);
        assert minecraft.level != null;
        for (int j = 0; j <= l; j++) {
            var pos = start.add(step.scale(j));
            var part = particle.createParticle(ParticleTypes.END_ROD, minecraft.level, pos.x, pos.y, pos.z, 0, 0, 0);
            part.setColor(color.x, color.y, color.z);
            // A two-tick lifetime makes the beam a brief flash.
            part.setLifetime(2);
            minecraft.particleEngine.add(part);
        }
        // The sound plays at both ends of the beam.
        minecraft.level.playLocalSound(start.x, start.y, start.z, GenshinSounds.CHUANG, SoundSource.MASTER, 1, 0.5f, true);
        minecraft.level.playLocalSound(end.x, end.y, end.z, GenshinSounds.CHUANG, SoundSource.MASTER, 1, 0.5f, true);
    }

    /**
     * No synced fields or save data; the type is already marked noSave.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compoundTag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compoundTag) {
    }
}
