/*
 * Implements the dendro core left by the bloom reaction, a small floating entity that ends in one
 * of three ways. Left alone it drifts like an item and, after LiveTick server ticks, bursts for
 * bloom damage around it. Pyro damage, including any fire-tagged damage, makes it burgeon at once,
 * and that blast chains into other cores within 6 blocks. Electro damage turns it into a
 * hyperbloom seed that homes on a random living entity and strikes it, or pops after TrackTick
 * ticks. The server drives every outcome and tells clients through entity events 1 to 4, which
 * handleEntityEvent turns into particles, sounds and state. The live tick counter is synched so
 * clients steer the homing path with the same count.
 */
package net.talrivel.genshincraft.entity.misc;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.List;

import net.talrivel.genshincraft.capability.ElementHandler;
import net.talrivel.genshincraft.capability.EmptyElementHandler;
import net.talrivel.genshincraft.element.Dendro;
import net.talrivel.genshincraft.element.Electro;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementContext;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.element.Pyro;
import net.talrivel.genshincraft.interfaces.ElementDamageAble;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.interfaces.EntityEventHandler;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.misc.ReactionHandler;
import net.talrivel.genshincraft.network.SyncData;
import net.talrivel.genshincraft.network.packet.EntityEventPacket;
import net.talrivel.genshincraft.render.ParticlesRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.FireworkParticles;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForgeMod;

import org.jetbrains.annotations.NotNull;

public class DendroCore extends Entity implements EntityEventHandler, ElementDamageAble<DendroCore> {
    private static final EntityType<DendroCore> Type = EntityType.Builder.<DendroCore>of(DendroCore::new, MobCategory.MISC)
            .sized(0.5f, 0.5f)
            .build("dendro_core");
    /**
     * Counter raised only on the server each tick and read on both sides; it is not saved, so it
     * restarts at 0 after a reload.
     */
    private static final EntityDataAccessor<Integer> LiveTickID = SynchedEntityData.defineId(DendroCore.class, EntityDataSerializers.INT);
    /**
     * 120 ticks, six seconds, before a resting core blooms.
     */
    private static final int LiveTick = 20 * 6;
    /**
     * 200 ticks, ten seconds, of hyperbloom flight before the seed gives up.
     */
    private static final int TrackTick = 20 * 10;
    private final ElementContext<DendroCore> context = new ElementContext<>(this);
    private final ReactionHandler handler = new ReactionHandler();
    /**
     * Random phase in [0, 2π) so cores do not spin in step.
     */
    public final float bobOffs;
    private int age;
    private Entity owner;
    private Entity target;
    private boolean hyperbloom;
    /**
     * Owner stats captured by setOwner and used for bloom and hyperbloom damage; burgeon reads the
     * owner's current stats instead.
     */
    private float mastery;
    private int intensity;
    /**
     * Routes elemental damage from the element system into hurt() and exposes this core's context.
     */
    private final ElementHandler elementHandler = new EmptyElementHandler() {
        @Override
        public boolean fireDamage(DamageSource source, float amount) {
            return DendroCore.this.hurt(source, amount);
        }

        @Override
        public ElementContext<?> getContext() {
            return DendroCore.this.context;
        }
    };

    public DendroCore(EntityType<?> entityType, Level world) {
        super(entityType, world);
        bobOffs = random.nextFloat() * (float) Math.PI * 2.0F;
    }

    public DendroCore(Level world) {
        this(Type, world);
    }

    /**
     * Giving a target makes onAddedToLevel start the core directly in hyperbloom.
     */
    public DendroCore(Level world, Entity target, Entity owner) {
        this(Type, world);
        this.target = target;
        setOwner(owner);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.@NotNull Builder builder) {
        builder.define(LiveTickID, 0);
    }

    private void setLiveTick(int tick) {
        entityData.set(LiveTickID, tick);
    }

    private int getLiveTick() {
        return entityData.get(LiveTickID);
    }

    private void incLiveTick() {
        setLiveTick(getLiveTick() + 1);
    }

    @Override
    protected void readAdditionalSaveData(@NotNull CompoundTag compoundTag) {
        if (compoundTag.hasUUID("Owner")) {
            // Assumes a server level; owner becomes null when that entity is not loaded.
            owner = ((ServerLevel) level()).getEntity(compoundTag.getUUID("Owner"));
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compoundTag) {
        if (owner != null) {
            compoundTag.putUUID("Owner", owner.getUUID());
        }
        // Base entity data is written before this method runs, so removing the entry keeps the
        // hyperbloom no-gravity flag out of the saved tag.
        compoundTag.remove("NoGravity");
    }

    @Override
    public boolean hurt(@NotNull DamageSource source, float amount) {
        // A core already flying as a hyperbloom seed ignores all further damage.
        if (isRemoved() || hyperbloom) return false;
        if (source.is(DamageTypeTags.IS_FIRE)) source = new ElementDamageSource(source, new Pyro());
        // Only element sources with apply set trigger reactions; any other damage returns false
        // and leaves the core untouched.
        if (source instanceof ElementDamageSource damageSource && damageSource.apply) {
            if (damageSource.element instanceof Pyro) {
                if (!level().isClientSide) {
                    // Assigns the owner directly, so stored mastery and intensity stay as before.
                    owner = damageSource.getEntity();
                    if (owner instanceof LivingEntity entity) {
                        entity.getHandler().handle(Element.Reaction.Burgeon, entity, true);
                    }
                    burgeon();
                }
                // Returns true on clients as well, so the hit counts even though only the server
                // acts.
                return true;
            } else if (damageSource.element instanceof Electro) {
                if (!level().isClientSide) {
                    setOwner(damageSource.getEntity());
                    if (owner instanceof LivingEntity entity) {
                        entity.getHandler().handle(Element.Reaction.Hyperbloom, entity, true);
                    }
                    // The box spans 18 blocks but testEntity narrows it to living entities within
                    // 16, with the new owner left out.
                    List<Entity> entities = level().getEntities(this, new AABB(position().subtract(18, 18, 18), position().add(18, 18, 18)), it -> it instanceof LivingEntity && it != owner && testEntity(it, 16));
                    if (!entities.isEmpty()) {
                        target = entities.get(random.nextInt(0, entities.size()));
                    }
                    // Sends id 0 when no target was found, and the seed then rises straight up
                    // until it times out.
                    EntityEventPacket.broadcast(this, 3, false, new SyncData().i(target == null ? 0 : target.getId()));
                    hyperbloom = true;
                    noPhysics = true;
                    setNoGravity(true);
                    // Restarting the counter makes the TrackTick limit and the upward arc count
                    // from the Electro hit.
                    setLiveTick(0);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public ElementHandler getElementHandler() {
        return elementHandler;
    }

    private void burgeon() {
        // The guard ends chain recursion: this core is discarded before it hurts anything, so a
        // neighbour that finds it again returns here.
        if (isRemoved()) return;
        EntityEventPacket.broadcast(this, 2);
        List<Entity> entities = level().getEntities(this, new AABB(position().subtract(7, 7, 7), position().add(7, 7, 7)), it -> testEntity(it, 6));
        ElementDamageSource source = ElementDamageSource.burgeon(damageSources(), this, owner);
        ElementSource elementSource = owner instanceof ElementSource s ? s : null;
        // Damage comes from the owner's current stats with a factor of 3, where bloom passes 2.
        float damage = Helper.calcTransformative(Helper.getCoefficient(elementSource), 1, 3, 0, elementSource);
        discard();
        for (Entity entity : entities) {
            if (entity instanceof DendroCore core) {
                // Chained cores take this owner so their blasts credit the same entity.
                core.owner = owner;
                core.burgeon();
            } else if (entity == owner) {
                // The owner takes 5% of the damage, for example 2 from a 40 damage blast.
                entity.hurt(source, damage * 0.05f);
            } else {
                entity.hurt(source, damage);
            }
        }
    }

    @Override
    public void onAddedToLevel() {
        // Only cores built with a target reach this; the event is sent to clients as in the
        // Electro path of hurt.
        if (target != null) {
            EntityEventPacket.broadcast(this, 3, true, new SyncData().i(target.getId()));
            hyperbloom = true;
            noPhysics = true;
            setNoGravity(true);
            setLiveTick(0);
        }
    }

    @Override
    public boolean isPickable() {
        // Lets players aim at the core and hit it until it is removed.
        return !isRemoved();
    }

    private boolean testEntity(Entity entity, double radius) {
        // Uses true distance, so the square boxes callers query act only as a coarse first filter.
        return !(entity instanceof ItemEntity) && !(entity instanceof ExperienceOrb) && entity.distanceTo(this) <= radius;
    }

    public boolean isHyperbloom() {
        return hyperbloom;
    }

    @Override
    public void tick() {
        super.tick();
        // Age counts on both sides and drives getSpin; the synched live tick drives game logic.
        ++this.age;
        if (!level().isClientSide) {
            incLiveTick();
        }
        if (hyperbloom) {
            Vec3 v;
            if (target == null) {
                v = new Vec3(0, 0.5, 0);
            } else {
                // Aims at the target's eye height, not its feet.
                v = getVectorToTarget(target).normalize();
                int tick = getLiveTick();
                // Adds a lift that fades out: at tick 5 the lift is 1, at tick 15 it is (20 - 15)
                // × 0.1 = 0.5, and from tick 20 the path is straight; speed is then fixed at 0.8
                // blocks per tick.
                if (tick < 10) {
                    v = v.add(0, 1, 0).normalize();
                } else if (tick < 20) {
                    v = v.add(0, (20 - tick) * 0.1, 0).normalize();
                }
                v = v.scale(0.8);
            }
            setDeltaMovement(v);
            if (!level().isClientSide) {
                // Impact needs the two bounding boxes to overlap; the hit is skipped if the target
                // has already been removed, but the seed still pops.
                if (target != null && target.getBoundingBox().intersects(getBoundingBox())) {
                    EntityEventPacket.broadcast(this, 4);
                    if (!target.isRemoved()) {
                        target.hurt(ElementDamageSource.hyperBloom(damageSources(), this, owner), Helper.calcTransformative(Helper.getCoefficient(this.intensity), 1, 3, 0, this.mastery));
                    }
                    discard();
                    return;
                }
                if (getLiveTick() > TrackTick) {
                    EntityEventPacket.broadcast(this, 1);
                    discard();
                    return;
                }
            }
        } else if (!level().isClientSide && getLiveTick() > LiveTick) {
            EntityEventPacket.broadcast(this, 1);
            List<Entity> entities = level().getEntities(this, new AABB(position().subtract(5, 5, 5), position().add(5, 5, 5)), it -> testEntity(it, 4.5));
            ElementDamageSource source = ElementDamageSource.bloom(damageSources(), this, owner);
            float damage = Helper.calcTransformative(Helper.getCoefficient(this.intensity), 1, 2, 0, this.mastery);
            for (Entity entity : entities) {
                if (entity == owner) {
                    entity.hurt(source, damage * 0.05f);
                } else {
                    entity.hurt(source, damage);
                }
            }
            discard();
            return;
        }
        if (!hyperbloom) {
            // Water Swim
            if (this.isInWater() && this.getFluidTypeHeight(NeoForgeMod.WATER_TYPE.value()) > this.getEyeHeight() - 0.9) {
                Vec3 vec3 = getDeltaMovement();
                setDeltaMovement(vec3.x * 0.99, vec3.y + (vec3.y < 0.06 ? 0.005 : 0.0), vec3.z * 0.99);
            } else if (!isNoGravity()) {
                setDeltaMovement(getDeltaMovement().add(0, -0.04, 0));
            }
            if (!level().isClientSide) {
                // Turns physics off while wedged inside blocks so moveTowardsClosestSpace can push
                // the core out.
                this.noPhysics = !this.level().noCollision(this, this.getBoundingBox().deflate(0.2));
                if (this.noPhysics) {
                    this.moveTowardsClosestSpace(this.getX(), (this.getBoundingBox().minY + this.getBoundingBox().maxY) / 2.0, this.getZ());
                }
            }
            // A resting core moves only every fourth tick, offset by its id so cores do not all
            // update on the same tick.
            if (!this.onGround() || this.getDeltaMovement().horizontalDistanceSqr() > 1.0E-5 || (this.tickCount + this.getId()) % 4 == 0) {
                this.move(MoverType.SELF, this.getDeltaMovement());
                float f = 0.98F;
                if (this.onGround()) {
                    // Ground friction comes from the block below, times 0.98.
                    f = this.level().getBlockState(this.getBlockPosBelowThatAffectsMyMovement()).getBlock().getFriction() * 0.98F;
                }
                this.setDeltaMovement(this.getDeltaMovement().multiply(f, 0.98, f));
                if (this.onGround()) {
                    Vec3 motion = this.getDeltaMovement();
                    if (motion.y < 0.0D) {
                        // Landing flips downward speed and halves it, giving a small bounce.
                        this.setDeltaMovement(motion.multiply(1, -0.5, 1));
                    }
                }
            }
        } else {
            // noPhysics is set in hyperbloom, so the seed flies straight through blocks.
            move(MoverType.SELF, getDeltaMovement());
        }
    }

    private Vec3 getVectorToTarget(Entity entity) {
        return new Vec3(entity.getX() - this.getX(), entity.getY() + entity.getEyeHeight() - this.getY(), entity.getZ() - this.getZ());
    }

    public static EntityType<DendroCore> getEntityType() {
        return Type;
    }

    public float getSpin(float v) {
        // Turns age plus partial tick into radians, one radian per second, offset by bobOffs.
        return ((float) this.age + v) / 20.0F + this.bobOffs;
    }

    public int getAge() {
        return this.age;
    }

    public void setOwner(Entity entity) {
        owner = entity;
        if (entity instanceof ElementSource source) {
            mastery = source.getElementalMastery();
            intensity = source.getReactionIntensity();
        }
    }

    public void setOwner(ElementSource source) {
        if (source instanceof Entity entity) owner = entity;
        // A null source leaves both the owner and the stored stats unchanged.
        if (source == null) return;
        mastery = source.getElementalMastery();
        intensity = source.getReactionIntensity();
    }

    public void attach() {
        level().addFreshEntity(this);
    }

    @Override
    public @NotNull BlockPos getBlockPosBelowThatAffectsMyMovement() {
        // Samples just under the core's bottom, which is the block whose friction the ground
        // branch of tick uses.
        return this.getOnPos(0.999999F);
    }

    @Override
    public void handleEntityEvent(int eventId, SyncData data) {
        // Each case casts to the client level, so these events are handled only on clients.
        switch (eventId) {
            // Event 1: bloom burst or hyperbloom timeout.
            case 1 -> {
                var starter = new FireworkParticles.Starter((ClientLevel) level(), getX(), getY(), getZ(), 0, 0, 0,
                        Minecraft.getInstance().particleEngine, List.of(FireworkExplosion.DEFAULT));
                starter.createParticleBall(0.5f, 3, IntList.of(new Dendro().getColor()), IntList.of(), true, false);
                level().playLocalSound(this.getX(), this.getY(), this.getZ(), SoundEvents.FIREWORK_ROCKET_LARGE_BLAST, SoundSource.MASTER, 1, 1, false);
            }
            // Event 2: burgeon, with Dendro and Pyro coloured particle balls and a text particle.
            case 2 -> {
                var starter = new FireworkParticles.Starter((ClientLevel) level(), getX(), getY(), getZ(), 0, 0, 0,
                        Minecraft.getInstance().particleEngine, List.of(FireworkExplosion.DEFAULT));
                ParticlesRenderer.renders.add(new ParticlesRenderer.TextParticle(this, 8));
                starter.createParticleBall(0.5f, 4, IntList.of(new Dendro().getColor()), IntList.of(), true, false);
                starter.createParticleBall(0.6f, 3, IntList.of(new Pyro().getColor()), IntList.of(), true, false);
                level().playLocalSound(this.getX(), this.getY(), this.getZ(), SoundEvents.FIREWORK_ROCKET_LARGE_BLAST, SoundSource.MASTER, 1, 1, false);
            }
            case 3 -> {
                hyperbloom = true;
                noPhysics = true;
                // An id of 0 with no matching entity leaves target null, matching the straight-up
                // flight on the server.
                target = level().getEntity((int) data.value(0));
                ParticlesRenderer.renders.add(new ParticlesRenderer.TextParticle(this, 9));
            }
            case 4 -> {
                // With no known target the impact effects play at the core itself.
                if (target == null) target = this;
                var starter = new FireworkParticles.Starter((ClientLevel) level(), target.getX(), target.getY() + target.getBbHeight() / 2, target.getZ(), 0, 0, 0,
                        Minecraft.getInstance().particleEngine, List.of(FireworkExplosion.DEFAULT));
                starter.createParticleBall(0.1f, 1, IntList.of(new Dendro().getColor()), IntList.of(), false, false);
                starter.createParticleBall(0.1f, 1, IntList.of(new Electro().getColor()), IntList.of(), false, false);
                level().playLocalSound(target.getX(), target.getY(), target.getZ(), SoundEvents.FIREWORK_ROCKET_BLAST, SoundSource.MASTER, 1, 1, false);
            }
            default -> {
            }
        }
    }

    @Override
    public ElementContext<DendroCore> getElementContext() {
        return context;
    }

    @Override
    public ReactionHandler getHandler() {
        return handler;
    }
}
