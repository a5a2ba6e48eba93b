// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (plain state, no game logic).
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import org.jetbrains.annotations.Nullable;

public class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final CombatTracker combatTracker = new CombatTracker(this);
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorptionAmount;
    private int airSupply = 300;
    public int hurtTime;
    public int hurtDuration;
    public int deathTime;
    public float yBodyRot;
    public float yHeadRot;
    public float xxa;
    public float yya;
    public float zza;
    public boolean swinging;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;
    public int swingTime;
    protected boolean dead;
    protected boolean jumping;
    protected float lastHurt;
    protected int noActionTime;
    protected float autoSpinAttackDmg;
    protected int autoSpinAttackTicks;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    @Nullable
    protected Player lastHurtByPlayer;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS)
                .add(Attributes.MAX_ABSORPTION)
                .add(Attributes.STEP_HEIGHT)
                .add(Attributes.SCALE)
                .add(Attributes.GRAVITY)
                .add(Attributes.SAFE_FALL_DISTANCE)
                .add(Attributes.FALL_DAMAGE_MULTIPLIER)
                .add(Attributes.JUMP_STRENGTH);
    }

    public AttributeMap getAttributes() {
        return attributes;
    }

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public double getAttributeBaseValue(Holder<Attribute> attribute) {
        return attributes.getBaseValue(attribute);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Mth.clamp(health, 0.0F, getMaxHealth());
    }

    public final float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (getHealth() > 0.0F) setHealth(getHealth() + amount);
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    public float getAbsorptionAmount() {
        return absorptionAmount;
    }

    /**
     * Only negatives are raised to zero here; Minecraft also caps absorption at getMaxAbsorption.
     */
    public void setAbsorptionAmount(float amount) {
        absorptionAmount = Math.max(0.0F, amount);
    }

    public final float getMaxAbsorption() {
        return (float) getAttributeValue(Attributes.MAX_ABSORPTION);
    }

    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int air) {
        airSupply = air;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public CombatTracker getCombatTracker() {
        return combatTracker;
    }

    @Override
    protected double getDefaultGravity() {
        return getAttributeValue(Attributes.GRAVITY);
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    @Override
    public boolean isPushable() {
        return isAlive() && !isSpectator();
    }




    @Override
    public float getYHeadRot() {
        return yHeadRot;
    }

    @Override
    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    public boolean hasInfiniteMaterials() {
        return false;
    }

    /**
     * Always the right arm here; Minecraft leaves this abstract in LivingEntity for each subclass
     * to define.
     */
    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    public boolean isAutoSpinAttack() {
        return autoSpinAttackTicks > 0;
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public void setLastHurtByMob(@Nullable LivingEntity mob) {
        lastHurtByMob = mob;
        lastHurtByMobTimestamp = tickCount;
    }

    public void setLastHurtByPlayer(@Nullable Player player) {
        lastHurtByPlayer = player;
        setLastHurtByMob(player);
    }

    public boolean canAttack(LivingEntity target) {
        return !(target instanceof Player && level().getDifficulty() == Difficulty.PEACEFUL) && target.isAlive();
    }

    public static EquipmentSlot getSlotForHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(getSlotForHand(hand));
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(getSlotForHand(hand), stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    @Override
    public ItemStack getWeaponItem() {
        return getMainHandItem();
    }

    /**
     * Restarts the swing on every call and sends no animation packet; Minecraft restarts only when
     * no swing is running or the current one is past half its length.
     */
    public void swing(InteractionHand hand) {
        swingTime = -1;
        swinging = true;
        swingingArm = hand;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public InteractionHand getUsedItemHand() {
        return getItemInHand(InteractionHand.OFF_HAND) == useItem && !useItem.isEmpty() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            useItemRemaining = stack.getUseDuration(this);
        }
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    public void releaseUsingItem() {
        if (!useItem.isEmpty()) useItem.releaseUsing(level(), this, getUseItemRemainingTicks());
        stopUsingItem();
    }

    protected void completeUsingItem() {
        if (!useItem.isEmpty()) {
            InteractionHand hand = getUsedItemHand();
            ItemStack result = useItem.finishUsingItem(level(), this);
            if (result != useItem) setItemInHand(hand, result);
            stopUsingItem();
        }
    }

    protected void updatingUsingItem() {
        if (isUsingItem()) {
            if (getItemInHand(getUsedItemHand()) != useItem) {
                stopUsingItem();
                return;
            }
            // Each tick of use runs the item's use tick, then counts down.
            if (useItemRemaining > 0) useItem.getItem().onUseTick(level(), this, useItem, useItemRemaining);
            // Items that act on release are also completed when the count hits zero; Minecraft
            // leaves those for release.
            if (--useItemRemaining == 0 && !level().isClientSide) {
                completeUsingItem();
            }
        }
    }

    public ItemStack getProjectile(ItemStack weapon) {
        return ItemStack.EMPTY;
    }

    /**
     * Only shrinks the stack by one; Minecraft's version also plays the eating sound and applies
     * the food's effects.
     */
    public ItemStack eat(Level level, ItemStack food, FoodProperties properties) {
        food.consume(1, this);
        return food;
    }

    public void spawnItemParticles(ItemStack stack, int count) {
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public final boolean addEffect(MobEffectInstance instance) {
        return addEffect(instance, null);
    }

    /**
     * No canBeAffected check is made, so every effect is accepted; Minecraft refuses effects the
     * entity is immune to.
     */
    public boolean addEffect(MobEffectInstance instance, @Nullable Entity source) {
        MobEffectInstance old = activeEffects.get(instance.getEffect());
        if (old == null) {
            activeEffects.put(instance.getEffect(), instance);
            onEffectAdded(instance, source);
            return true;
        }
        if (old.update(instance)) {
            instance.getEffect().value().removeAttributeModifiers(attributes);
            instance.getEffect().value().addAttributeModifiers(attributes, old.getAmplifier());
            return true;
        }
        return false;
    }

    protected void onEffectAdded(MobEffectInstance instance, @Nullable Entity source) {
        if (!level().isClientSide) {
            instance.getEffect().value().addAttributeModifiers(attributes, instance.getAmplifier());
            instance.onEffectStarted(this);
        }
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance instance = activeEffects.remove(effect);
        if (instance == null) return false;
        onEffectRemoved(instance);
        return true;
    }

    protected void onEffectRemoved(MobEffectInstance instance) {
        if (!level().isClientSide) instance.getEffect().value().removeAttributeModifiers(attributes);
    }

    protected void tickEffects() {
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        while (it.hasNext()) {
            MobEffectInstance instance = it.next();
            if (!instance.tick(this, () -> {})) {
                if (!level().isClientSide) {
                    it.remove();
                    onEffectRemoved(instance);
                }
            }
        }
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (isAlive() && !level().isClientSide) CommonHooks.onLivingBreathe(this, 1, 4);
        if (hurtTime > 0) hurtTime--;
        if (autoSpinAttackTicks > 0) autoSpinAttackTicks--;
        if (isDeadOrDying()) tickDeath();
        if (lastHurtByMob != null && (!lastHurtByMob.isAlive() || tickCount - lastHurtByMobTimestamp > 100)) setLastHurtByMob(null);
        tickEffects();
    }

    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !level().isClientSide && !isRemoved()) remove(RemovalReason.KILLED);
    }

    @Override
    public void tick() {
        super.tick();
        updatingUsingItem();
        if (swinging && ++swingTime >= 6) {
            swingTime = 0;
            swinging = false;
        }
        aiStep();
    }

    public void aiStep() {
        if (isDeadOrDying()) {
            xxa = 0.0F;
            zza = 0.0F;
            jumping = false;
        } else if (!level().isClientSide) {
            serverAiStep();
        }
        if (jumping && onGround()) jumpFromGround();
        travel(new Vec3(xxa, yya, zza));
    }

    protected void serverAiStep() {
    }

    protected float getJumpPower() {
        return getJumpPower(1.0F);
    }

    /**
     * Ignores the jump boost effect and block jump factor that Minecraft adds to this value.
     */
    protected float getJumpPower(float multiplier) {
        return (float) getAttributeValue(Attributes.JUMP_STRENGTH) * multiplier;
    }

    public void jumpFromGround() {
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x, Math.max(getJumpPower(), v.y), v.z);
        hasImpulse = true;
        CommonHooks.onLivingJump(this);
    }

    public float getSpeed() {
        return (float) getAttributeValue(Attributes.MOVEMENT_SPEED);
    }

    /**
     * Adds the full movement speed straight to velocity on ground and in air, with fixed friction
     * 0.546 or 0.91 and no fluid handling; Minecraft scales input by block friction and uses a
     * small flying speed in air.
     */
    public void travel(Vec3 input) {
        if (input.lengthSqr() > 1.0E-7) {
            Vec3 dir = (input.lengthSqr() > 1.0 ? input.normalize() : input).scale(getSpeed());
            float sin = Mth.sin(getYRot() * Mth.DEG_TO_RAD);
            float cos = Mth.cos(getYRot() * Mth.DEG_TO_RAD);
            setDeltaMovement(getDeltaMovement().add(dir.x * cos - dir.z * sin, dir.y, dir.z * cos + dir.x * sin));
        }
        applyGravity();
        move(MoverType.SELF, getDeltaMovement());
        Vec3 v = getDeltaMovement();
        float friction = onGround() ? 0.546F : 0.91F;
        setDeltaMovement(v.x * friction, v.y * 0.98, v.z * friction);
    }

    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength > 0.0) {
            hasImpulse = true;
            Vec3 v = getDeltaMovement();
            Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
            setDeltaMovement(v.x / 2.0 - push.x, onGround() ? Math.min(0.4, v.y / 2.0 + strength) : v.y, v.z / 2.0 - push.z);
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // No shield blocking or totem check is made here, so damage that empties health goes
        // straight to die.
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) return false;
        noActionTime = 0;
        boolean fresh = true;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            fresh = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtDuration = 10;
            hurtTime = hurtDuration;
        }
        Entity attacker = source.getEntity();
        if (attacker instanceof Player player) setLastHurtByPlayer(player);
        else if (attacker instanceof LivingEntity living) setLastHurtByMob(living);
        if (fresh) {
            markHurt();
            Entity direct = source.getDirectEntity();
            if (direct != null) {
                double dx = direct.getX() - getX();
                double dz = direct.getZ() - getZ();
                knockback(0.4, dx, dz);
            }
        }
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        // Armor, armor toughness, Resistance and enchantments do not reduce damage here as they do
        // in Minecraft; only absorption is taken off.
        if (isInvulnerableTo(source)) return;
        DamageContainer container = new DamageContainer(source, amount);
        float damage = CommonHooks.onLivingDamagePre(this, container);
        float absorbed = Math.min(damage, getAbsorptionAmount());
        setAbsorptionAmount(getAbsorptionAmount() - absorbed);
        damage -= absorbed;
        if (damage != 0.0F) {
            getCombatTracker().recordDamage(source, damage);
            setHealth(getHealth() - damage);
        }
    }

    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        dead = true;
        if (level() instanceof ServerLevel serverLevel) {
            Entity killer = source.getEntity();
            if (killer != null) killer.killedEntity(serverLevel, this);
            dropAllDeathLoot(serverLevel, source);
        }
        setPose(Pose.DYING);
    }

    /**
     * No loot table or experience drops happen here, unlike Minecraft; only the two hooks below
     * run, and both are empty.
     */
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        // A player hit counts as recent for as long as lastHurtByPlayer is set, since no tick
        // clears it here; Minecraft keeps a 100-tick window.
        dropCustomDeathLoot(level, source, lastHurtByPlayer != null);
        dropEquipment();
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
    }

    protected void dropEquipment() {
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        int damage = calculateFallDamage(fallDistance, multiplier);
        if (damage > 0) {
            hurt(source, damage);
            return true;
        }
        return false;
    }

    protected int calculateFallDamage(float fallDistance, float multiplier) {
        double safe = getAttributeValue(Attributes.SAFE_FALL_DISTANCE);
        return Mth.ceil((fallDistance - safe) * multiplier * getAttributeValue(Attributes.FALL_DAMAGE_MULTIPLIER));
    }

    public void handleDamageEvent(DamageSource source) {
        hurtDuration = 10;
        hurtTime = hurtDuration;
    }

    /**
     * Returns null, where Minecraft's LivingEntity gives the generic hurt sound; getDeathSound
     * likewise gives null instead of the generic death sound.
     */
    @Nullable
    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent getDeathSound() {
        return null;
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Active effects and attributes are neither saved nor loaded here, unlike Minecraft.
        tag.putFloat("Health", getHealth());
        tag.putFloat("AbsorptionAmount", getAbsorptionAmount());
        tag.putInt("HurtTime", hurtTime);
        tag.putInt("DeathTime", deathTime);
        tag.putInt("Air", airSupply);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) health = tag.getFloat("Health");
        absorptionAmount = tag.getFloat("AbsorptionAmount");
        hurtTime = tag.getInt("HurtTime");
        deathTime = tag.getInt("DeathTime");
        if (tag.contains("Air")) airSupply = tag.getInt("Air");
    }
}
