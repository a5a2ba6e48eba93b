// Stand-in for Minecraft's net.minecraft.world.entity.Entity (plain state, no game logic).
package net.minecraft.world.entity;

import net.neoforged.neoforge.fluids.FluidType;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.neoforged.neoforge.attachment.AttachmentSyncHandler;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.payload.SyncAttachmentsPayload;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.ScoreHolder;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.capabilities.EntityCapability;
import org.jetbrains.annotations.Nullable;

public class Entity extends AttachmentHolder implements SyncedDataHolder, ScoreHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static double viewScale = 1.0;
    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    public double xo;
    public double yo;
    public double zo;
    public double xOld;
    public double yOld;
    public double zOld;
    public float walkDistO;
    public float walkDist;
    public float fallDistance;
    public int tickCount;
    public int invulnerableTime;
    public boolean noPhysics;
    public boolean noCulling;
    protected final Map<FluidType, Double> fluidHeight = new HashMap<>();
    public boolean hurtMarked;
    public boolean hasImpulse;
    protected boolean onGround;
    protected boolean wasTouchingWater;
    private boolean noGravity;
    private boolean sprinting;
    private boolean sharedOnFire;
    private int remainingFireTicks;
    private int ticksFrozen;
    private Pose pose = Pose.STANDING;
    @Nullable
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        // Minecraft first defines its own entries here (shared flags, air, name, pose, frozen
        // ticks); in this stub only subclass entries exist, and pose and frozen ticks are plain
        // fields.
        defineSynchedData(builder);
        this.entityData = builder.build();
        setPos(0, 0, 0);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    @Override
    public void onSyncedDataUpdated(List<SynchedEntityData.DataValue<?>> values) {
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public static double getViewScale() {
        return viewScale;
    }

    public static void setViewScale(double scale) {
        viewScale = scale;
    }

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getScoreboardName() {
        return uuid.toString();
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Nullable
    public MinecraftServer getServer() {
        return level.getServer();
    }

    public RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public RandomSource getRandom() {
        return random;
    }

    public <T> T getCapability(EntityCapability<T, Void> capability) {
        return capability.getCapability(this, null);
    }

    public <T, C> T getCapability(EntityCapability<T, C> capability, C context) {
        return capability.getCapability(this, context);
    }

    public final double getX() {
        return position.x;
    }

    public final double getY() {
        return position.y;
    }

    public final double getZ() {
        return position.z;
    }

    public double getX(double scale) {
        return getX() + getBbWidth() * scale;
    }

    public double getY(double scale) {
        return getY() + getBbHeight() * scale;
    }

    public double getZ(double scale) {
        return getZ() + getBbWidth() * scale;
    }

    public double getRandomX(double scale) {
        return getX((2.0 * random.nextDouble() - 1.0) * scale);
    }

    public double getRandomY() {
        return getY(random.nextDouble());
    }

    public double getRandomZ(double scale) {
        return getZ((2.0 * random.nextDouble() - 1.0) * scale);
    }

    public double getEyeY() {
        return getY() + getEyeHeight();
    }

    public final Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return blockPosition;
    }

    public final int getBlockX() {
        return blockPosition.getX();
    }

    public final int getBlockY() {
        return blockPosition.getY();
    }

    public final int getBlockZ() {
        return blockPosition.getZ();
    }

    public BlockPos getOnPos() {
        // Minecraft probes 1.0E-5 below the feet and prefers the known supporting block; this stub
        // drops a fixed 0.2 straight down.
        return getOnPos(0.2F);
    }

    protected BlockPos getOnPos(float offset) {
        return BlockPos.containing(getX(), getY() - offset, getZ());
    }

    public BlockPos getBlockPosBelowThatAffectsMyMovement() {
        return getOnPos(0.500001F);
    }

    public final Vec3 getPosition(float partialTick) {
        return new Vec3(Mth.lerp(partialTick, xo, getX()), Mth.lerp(partialTick, yo, getY()), Mth.lerp(partialTick, zo, getZ()));
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.containing(x, y, z);
        bb = makeBoundingBox();
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setOldPosAndRot();
        setYRot(yRot);
        setXRot(xRot);
        yRotO = yRot;
        xRotO = xRot;
    }

    public void setOldPosAndRot() {
        xo = xOld = getX();
        yo = yOld = getY();
        zo = zOld = getZ();
        yRotO = yRot;
        xRotO = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getYHeadRot() {
        return 0.0F;
    }

    public void setYHeadRot(float yHeadRot) {
    }

    public Direction getDirection() {
        return Direction.fromYRot(getYRot());
    }

    public final Vec3 getViewVector(float partialTick) {
        return Vec3.directionFromRotation(getViewXRot(partialTick), getViewYRot(partialTick));
    }

    public float getViewXRot(float partialTick) {
        return partialTick == 1.0F ? getXRot() : Mth.lerp(partialTick, xRotO, getXRot());
    }

    public float getViewYRot(float partialTick) {
        return partialTick == 1.0F ? getYRot() : Mth.lerp(partialTick, yRotO, getYRot());
    }

    public Vec3 getForward() {
        return Vec3.directionFromRotation(getXRot(), getYRot());
    }

    public final Vec3 getEyePosition() {
        return new Vec3(getX(), getEyeY(), getZ());
    }

    public final Vec3 getEyePosition(float partialTick) {
        double x = Mth.lerp(partialTick, xo, getX());
        double y = Mth.lerp(partialTick, yo, getY()) + getEyeHeight();
        double z = Mth.lerp(partialTick, zo, getZ());
        return new Vec3(x, y, z);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void push(double x, double y, double z) {
        setDeltaMovement(deltaMovement.add(x, y, z));
        hasImpulse = true;
    }

    /**
     * Unlike Minecraft, noPhysics, a shared vehicle or a vehicle carrying passengers doesn't stop
     * the push here.
     */
    public void push(Entity entity) {
        double dx = entity.getX() - getX();
        double dz = entity.getZ() - getZ();
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d >= 0.01) {
            d = Math.sqrt(d);
            dx = dx / d * Math.min(1.0, 1.0 / d) * 0.05;
            dz = dz / d * Math.min(1.0, 1.0 / d) * 0.05;
            if (isPushable()) push(-dx, 0.0, -dz);
            if (entity.isPushable()) entity.push(dx, 0.0, dz);
        }
    }

    /**
     * There is no block or entity collision: the full delta is applied, and ground contact is only
     * checked when moving down, whereas Minecraft clips the motion against the world.
     */
    public void move(MoverType type, Vec3 delta) {
        if (noPhysics) {
            setPos(getX() + delta.x, getY() + delta.y, getZ() + delta.z);
            return;
        }
        double oldY = getY();
        setPos(getX() + delta.x, getY() + delta.y, getZ() + delta.z);
        boolean landed = delta.y < 0 && level != null && !level.getBlockState(getOnPos()).isAir();
        onGround = landed;
        BlockPos below = getOnPos();
        checkFallDamage(getY() - oldY, landed, level == null ? null : level.getBlockState(below), below);
        if (landed) setDeltaMovement(deltaMovement.x, 0.0, deltaMovement.z);
        // A block that blocks motion stops the fall at its top.
        if (landed && level.getBlockState(below).blocksMotion() && getY() < below.getY() + 1) setPos(getX(), below.getY() + 1, getZ());
    }

    protected void checkFallDamage(double y, boolean onGround, @Nullable BlockState state, BlockPos pos) {
        if (onGround) {
            if (fallDistance > 0.0F) causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            resetFallDistance();
        } else if (y < 0.0) {
            fallDistance -= (float) y;
        }
    }

    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public void resetFallDistance() {
        fallDistance = 0.0F;
    }

    public void teleportTo(double x, double y, double z) {
        moveTo(x, y, z, getYRot(), getXRot());
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level().isClientSide) return null;
        // Unlike Minecraft, no default pickup delay is set on the dropped item.
        ItemEntity item = new ItemEntity(level(), getX(), getY() + yOffset, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    protected double getDefaultGravity() {
        return 0.0;
    }

    public final double getGravity() {
        return isNoGravity() ? 0.0 : getDefaultGravity();
    }

    protected void applyGravity() {
        double g = getGravity();
        if (g != 0.0) setDeltaMovement(deltaMovement.add(0.0, -g, 0.0));
    }

    public boolean isInWater() {
        return wasTouchingWater;
    }

    public boolean isUnderWater() {
        return wasTouchingWater && !level.getFluidState(BlockPos.containing(getX(), getEyeY(), getZ())).isEmpty();
    }

    public boolean isInWaterOrBubble() {
        // Bubble columns don't count here, unlike Minecraft.
        return isInWater();
    }

    public double getFluidTypeHeight(FluidType type) {
        return fluidHeight.getOrDefault(type, 0.0);
    }

    protected void moveTowardsClosestSpace(double x, double y, double z) {
        // This only nudges upward by 0.1 when inside a non-air block; Minecraft pushes toward the
        // nearest open side.
        if (!level.getBlockState(BlockPos.containing(x, y, z)).isAir()) setDeltaMovement(deltaMovement.add(0.0, 0.1, 0.0));
    }

    public AABB getBoundingBox() {
        return bb;
    }

    protected AABB makeBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + getBbHeight(), getZ() + w);
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public float getEyeHeight() {
        return type.getEyeHeight();
    }

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isInvulnerableTo(DamageSource source) {
        // Only removal counts here; Minecraft also checks the invulnerable flag and fire or fall
        // immunity against the source.
        return isRemoved();
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    public boolean isAttackable() {
        return true;
    }

    public boolean canBeHitByProjectile() {
        return isAlive() && isPickable();
    }

    @Nullable
    public ItemStack getWeaponItem() {
        return null;
    }

    public HitResult pick(double distance, float partialTick, boolean hitFluids) {
        // partialTick and hitFluids are ignored; Minecraft clips a block ray from the eye along
        // the view vector.
        return ProjectileUtil.getHitResultOnViewVector(this, e -> false, distance);
    }

    public boolean fireImmune() {
        return type.fireImmune();
    }

    public boolean displayFireAnimation() {
        return isOnFire() && !isSpectator();
    }

    public boolean isOnFire() {
        // The shared flag counts on both sides here; Minecraft reads it only on the client.
        return !fireImmune() && (remainingFireTicks > 0 || sharedOnFire);
    }

    public void setSharedFlagOnFire(boolean onFire) {
        this.sharedOnFire = onFire;
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public void igniteForSeconds(float seconds) {
        igniteForTicks(Mth.floor(seconds * 20.0F));
    }

    public void igniteForTicks(int ticks) {
        if (remainingFireTicks < ticks) setRemainingFireTicks(ticks);
    }

    public void clearFire() {
        setRemainingFireTicks(0);
    }

    public void setTicksFrozen(int ticks) {
        this.ticksFrozen = ticks;
    }

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        walkDistO = walkDist;
        xRotO = getXRot();
        yRotO = getYRot();
        xo = xOld = getX();
        yo = yOld = getY();
        zo = zOld = getZ();
        // Any non-empty fluid at the block position counts as water; Minecraft tests water by
        // fluid tag across the bounding box.
        wasTouchingWater = !level.getFluidState(blockPosition).isEmpty();
        if (wasTouchingWater) clearFire();
        // Fire counts down on both sides here; Minecraft clears fire on the client and ticks it
        // only on the server.
        if (remainingFireTicks > 0) {
            if (fireImmune()) setRemainingFireTicks(remainingFireTicks - 4);
            else {
                if (remainingFireTicks % 20 == 0) hurt(damageSources().onFire(), 1.0F);
                setRemainingFireTicks(remainingFireTicks - 1);
            }
        }
        if (!level.isClientSide) setSharedFlagOnFire(remainingFireTicks > 0);
        if (invulnerableTime > 0) invulnerableTime--;
        tickCount++;
    }

    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        markHurt();
        return false;
    }

    protected void markHurt() {
        hurtMarked = true;
    }

    public boolean killedEntity(ServerLevel level, LivingEntity entity) {
        return true;
    }

    public void thunderHit(ServerLevel level, LightningBolt lightning) {
        igniteForSeconds(8.0F);
        hurt(damageSources().lightningBolt(), 5.0F);
    }

    public void gameEvent(Holder<GameEvent> event) {
    }

    public void handleEntityEvent(byte id) {
    }

    public void handleDamageEvent(DamageSource source) {
    }

    public void kill() {
        remove(RemovalReason.KILLED);
    }

    public final void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    public void setRemoved(RemovalReason reason) {
        // Only the first reason is stored and nothing more happens; Minecraft also dismounts
        // riders and tells the level callback to remove the entity.
        if (removalReason == null) removalReason = reason;
    }

    public final boolean isRemoved() {
        return removalReason != null;
    }

    public void onClientRemoval() {
    }

    public void onAddedToLevel() {
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    @Nullable
    public Entity changeDimension(DimensionTransition transition) {
        if (!(level instanceof ServerLevel) || isRemoved()) return null;
        ServerLevel target = transition.newLevel();
        Entity copy = type.create(target);
        if (copy == null) return null;
        copy.restoreFrom(this);
        copy.moveTo(transition.pos().x, transition.pos().y, transition.pos().z, transition.yRot(), transition.xRot());
        copy.setDeltaMovement(transition.speed());
        target.addFreshEntity(copy);
        setRemoved(RemovalReason.CHANGED_DIMENSION);
        transition.postDimensionTransition().onTransition(copy);
        return copy;
    }

    /** NeoForge: a synced attachment that changed on a server entity is sent to the players in its level. */
    @Override
    @SuppressWarnings("unchecked")
    protected void syncData(AttachmentType<?> type) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        byte[] data = null;
        if (hasData(type)) {
            var buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess());
            ((AttachmentSyncHandler<Object>) type.syncHandler()).write(buf, getData(type), false);
            data = ByteBufUtil.getBytes(buf);
        }
        for (ServerPlayer player : serverLevel.players()) PacketDistributor.sendToPlayer(player, new SyncAttachmentsPayload(getId(), type, data));
    }

    /** On the client: the entity the server's add-entity packet describes. */
    public void recreateFromPacket(ClientboundAddEntityPacket packet) {
        setId(packet.id());
        setUUID(packet.uuid());
        moveTo(packet.x(), packet.y(), packet.z(), packet.yRot(), packet.xRot());
        setDeltaMovement(packet.movement());
    }

    public void restoreFrom(Entity entity) {
        load(entity.saveWithoutId(new CompoundTag()));
    }

    public float distanceTo(Entity entity) {
        return (float) Math.sqrt(distanceToSqr(entity));
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x;
        double dy = getY() - y;
        double dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity entity) {
        return distanceToSqr(entity.position());
    }

    public double distanceToSqr(Vec3 pos) {
        return distanceToSqr(pos.x, pos.y, pos.z);
    }

    public boolean isAlliedTo(Entity entity) {
        return false;
    }

    public boolean isMultipartEntity() {
        return false;
    }

    @Nullable
    public Entity[] getParts() {
        return null;
    }

    public void sendSystemMessage(Component message) {
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // There is no silent check, unlike Minecraft.
        level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    public void playSound(SoundEvent sound) {
        playSound(sound, 1.0F, 1.0F);
    }

    public Component getName() {
        // Any custom name is ignored, which Minecraft would return first.
        return type.getDescription();
    }

    public Component getDisplayName() {
        return getName();
    }

    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity serverEntity) {
        return new ClientboundAddEntityPacket(this, serverEntity);
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Minecraft stores position, motion and rotation as lists named Pos, Motion and Rotation,
        // so these keys don't match its save data.
        tag.putDouble("PosX", getX());
        tag.putDouble("PosY", getY());
        tag.putDouble("PosZ", getZ());
        tag.putDouble("MotionX", deltaMovement.x);
        tag.putDouble("MotionY", deltaMovement.y);
        tag.putDouble("MotionZ", deltaMovement.z);
        tag.putFloat("Yaw", getYRot());
        tag.putFloat("Pitch", getXRot());
        tag.putFloat("FallDistance", fallDistance);
        tag.putInt("Fire", remainingFireTicks);
        tag.putInt("TicksFrozen", ticksFrozen);
        tag.putBoolean("OnGround", onGround);
        tag.putBoolean("NoGravity", noGravity);
        tag.putUUID("UUID", uuid);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        // There is no finite check; Minecraft throws on a non-finite position or rotation.
        setPos(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"));
        setOldPosAndRot();
        setDeltaMovement(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        setYRot(tag.getFloat("Yaw"));
        setXRot(tag.getFloat("Pitch"));
        fallDistance = tag.getFloat("FallDistance");
        remainingFireTicks = tag.getInt("Fire");
        ticksFrozen = tag.getInt("TicksFrozen");
        onGround = tag.getBoolean("OnGround");
        noGravity = tag.getBoolean("NoGravity");
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        readAdditionalSaveData(tag);
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    public enum RemovalReason {
        KILLED(true),
        DISCARDED(true),
        UNLOADED_TO_CHUNK(false),
        UNLOADED_WITH_PLAYER(false),
        CHANGED_DIMENSION(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) {
            this.destroy = destroy;
        }

        public boolean shouldDestroy() {
            return destroy;
        }

    }
}
