package net.talrivel.genshincraft.mixin.entity;

import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalBooleanRef;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import net.talrivel.genshincraft.attribute.GenshinAttributes;
import net.talrivel.genshincraft.capability.ElementHandler;
import net.talrivel.genshincraft.capability.LivingElementHandler;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementContext;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.element.Pyro;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.interfaces.ILivingEntity;
import net.talrivel.genshincraft.misc.CooldownManager;
import net.talrivel.genshincraft.misc.DamageModifier;
import net.talrivel.genshincraft.misc.ReactionHandler;
import net.talrivel.genshincraft.misc.SpecialDamageSource;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.DamagePacket;
import net.talrivel.genshincraft.network.packet.EffectsPacket;
import net.talrivel.genshincraft.network.packet.ImmunePacket;
import net.talrivel.genshincraft.render.EffectsCache;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The server half of ILivingEntity: element context and handler, elemental damage, shields,
 * burning and freezing, plus the health values the overlays read (kept on both sides). The render
 * state lives in the client LivingEntityMixin. MixinPlugin also adds the six mod attributes to
 * createLivingAttributes of the class this mixin targets.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin extends Entity implements ILivingEntity {
    /**
     * Synced so the local player's HUD can draw the shield. Both default to 0.
     */
    @Unique
    private static final EntityDataAccessor<Float> CRYSTALLIZE = SynchedEntityData.defineId(LivingEntityMixin.class, EntityDataSerializers.FLOAT);
    @Unique
    private static final EntityDataAccessor<Float> MAX_CRYSTALLIZE = SynchedEntityData.defineId(LivingEntityMixin.class, EntityDataSerializers.FLOAT);
    /**
     * Defense of a level-1 attacker (5 * level + 500, the defense attribute's default). Damage is
     * scaled by it over itself plus the target's defense, so the default 505 halves a hit.
     */
    @Unique
    private static final double ATTACKER_DEFENSE = 505;
    /**
     * A health loss shrinks away over 20 ticks and keeps the health bar shown for 100.
     */
    @Unique
    private static final int DAMAGING_TICKS = 20;
    @Unique
    private static final int SHOW_HEALTH_TICKS = 100;

    @Shadow public abstract void swing(InteractionHand hand);
    @Shadow public abstract InteractionHand getUsedItemHand();

    @Unique
    private final ElementContext<LivingEntity> context = new ElementContext<>((LivingEntity) (Object) this);
    @Unique
    private final LivingElementHandler elementHandler = new LivingElementHandler((LivingEntity) (Object) this);
    @Unique
    private final ReactionHandler reactionHandler = new ReactionHandler();
    @Unique
    private final CooldownManager cooldown = new CooldownManager();
    @Unique
    private final DamageModifier damageModifier = new DamageModifier();
    /**
     * Effects and levels last sent to clients; only changes are sent again.
     */
    @Unique
    private final EffectsCache effectsCache = new EffectsCache();
    @Unique
    private final Vector3f poseRecord = new Vector3f();
    @Unique
    private float lastHealth, damagingHealth, lastDamaging;
    @Unique
    private int damagingTick, maxDamagingTick, showHealthTick;
    @Unique
    private int crystallizeTick, burning, stellarConductLayer;

    public LivingEntityMixin(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Unique
    private LivingEntity self() {
        return (LivingEntity) (Object) this;
    }

    @Inject(method = "defineSynchedData", at = @At("RETURN"))
    private void defineSynchedData(SynchedEntityData.Builder builder, CallbackInfo ci) {
        builder.define(CRYSTALLIZE, 0F);
        builder.define(MAX_CRYSTALLIZE, 0F);
    }

    /**
     * Both sides follow the health so the bars can show what was just lost: a drop since the last
     * tick is added to the damaging part, which then shrinks linearly to nothing. The element,
     * shield, burning and effect state is server-side.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void tick(CallbackInfo ci) {
        float health = self().getHealth();
        if (health < lastHealth) {
            damagingHealth += lastHealth - health;
            lastDamaging = damagingHealth;
            damagingTick = maxDamagingTick = DAMAGING_TICKS;
            showHealthTick = SHOW_HEALTH_TICKS;
        }
        lastHealth = health;
        if (damagingTick > 0) damagingHealth = lastDamaging * --damagingTick / maxDamagingTick;
        if (showHealthTick > 0) showHealthTick--;
        if (level().isClientSide) return;
        // Also ticks the element handler and sends the aura sync when something changed.
        context.tick();
        cooldown.tick();
        // An unbroken shield runs out with its timer.
        if (crystallizeTick > 0 && --crystallizeTick == 0) {
            setCrystallize(0);
            setMaxCrystallize(0);
        }
        if (burning > 0) burning--;
        // Levels are amplifier + 1, so a level I effect is sent as 1 and is drawn.
        for (MobEffectInstance effect : self().getActiveEffects())
            effectsCache.update(effect.getEffect(), effect.getAmplifier() + 1);
        if (effectsCache.isDirty()) {
            Networking.createPacket(new EffectsPacket(getId(), effectsCache)).send(level());
            effectsCache.reset();
        }
    }

    /**
     * Marker for MixinPlugin, right after the base entity tick. The plugin replaces its call with
     * a jump to where genshincraft$hook2 stands, taken while isFrozen() is true, so a frozen entity
     * skips item use, its AI and its movement. Both hooks are then removed and never run.
     */
    @Inject(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;tick()V", shift = At.Shift.AFTER))
    private void genshincraft$hook1(CallbackInfo ci) {
    }

    /**
     * Marker for MixinPlugin right after aiStep: the end of the span a frozen entity skips.
     */
    @Inject(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;aiStep()V", shift = At.Shift.AFTER))
    private void genshincraft$hook2(CallbackInfo ci) {
    }

    @Inject(method = "onEffectRemoved", at = @At("HEAD"))
    private void onEffectRemoved(MobEffectInstance effect, CallbackInfo ci) {
        effectsCache.remove(effect.getEffect());
    }

    /**
     * Same as for players: on the server, fire damage is rewrapped as a Pyro element source, so
     * the rest of actuallyHurt sees the wrapped source.
     */
    @Inject(method = "actuallyHurt", at = @At("HEAD"))
    private void actuallyHurt(DamageSource damageSource, float f, CallbackInfo ci, @Local(argsOnly = true) LocalRef<DamageSource> ref) {
        if (!level().isClientSide && damageSource.is(DamageTypeTags.IS_FIRE)) {
            var element = new Pyro();
            element.quantity = 1;
            element.delta = 0.00421052f;
            ref.set(new ElementDamageSource(damageSource, element));
        }
    }

    /**
     * The damage a hit deals, in order: the attacker's damage modifiers, the element (applied to
     * this entity's aura, with melt, vaporize, aggravate and spread changing the damage), a
     * critical hit from the attacker's rate and damage, and defense. Other listeners then see the
     * result, and the crystallize shield takes what it can of it. The critical flag is shared with
     * the setHealth wrapper, which reports the hit. Overridden for players, whose actuallyHurt is
     * their own.
     */
    @WrapOperation(method = "actuallyHurt", at = @At(value = "INVOKE", target = "Lnet/neoforged/neoforge/common/CommonHooks;onLivingDamagePre(Lnet/minecraft/world/entity/LivingEntity;Lnet/neoforged/neoforge/common/damagesource/DamageContainer;)F"))
    protected float damage(LivingEntity victim, DamageContainer container, Operation<Float> operation, DamageSource source, @Share(namespace = "genshincraft", value = "critical") LocalBooleanRef ref) {
        var attacker = source.getEntity() instanceof LivingEntity living ? living : null;
        var special = source instanceof SpecialDamageSource s ? s : null;
        float damage = container.getNewDamage();
        if (attacker != null) damage = attacker.getDamageModifier().apply(source, victim, damage);
        // A copy, so one source hitting several entities never shares a stored aura.
        if (source instanceof ElementDamageSource element && canApply(element, attacker))
            damage = context.attack(element.element.copy(), damage, ElementSource.as(source.getEntity()));
        if (attacker != null && (special == null || special.critical) && random.nextDouble() < attacker.getAttributeValue(GenshinAttributes.CRITICAL_RATE)) {
            damage *= 1 + (float) attacker.getAttributeValue(GenshinAttributes.CRITICAL_DAMAGE);
            ref.set(true);
        }
        // Only hits with someone behind them meet defense; lunar and stellar hits ignore it.
        if (source.getEntity() != null && (special == null || special.defense))
            damage *= (float) (ATTACKER_DEFENSE / (ATTACKER_DEFENSE + getDefense()));
        container.setNewDamage(damage);
        return subCrystallize(operation.call(victim, container));
    }

    /**
     * Sources with the cooldown switch apply their element like an internal cooldown: the first
     * hit on this entity applies and opens a 50-tick window of 3 hits, after which the next hit
     * applies again. The window is kept by the attacker, per target.
     */
    @Unique
    private boolean canApply(ElementDamageSource source, @Nullable LivingEntity attacker) {
        if (!source.apply) return false;
        if (!source.cooldown || attacker == null) return true;
        var cooldown = attacker.getCooldown();
        boolean ready = cooldown.isCooldown(this);
        if (ready) cooldown.set(this);
        cooldown.hit(this);
        return ready;
    }

    /**
     * The health loss is taken before setHealth runs, as in the player's own actuallyHurt.
     */
    @WrapOperation(method = "actuallyHurt", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;setHealth(F)V"))
    private void setHealth(LivingEntity instance, float f, Operation<Void> operation, DamageSource source, @Share(namespace = "genshincraft", value = "critical") LocalBooleanRef ref) {
        sendHurt(source, self().getHealth() - f, f, ref.get());
        operation.call(instance, f);
    }

    /**
     * Sources with the knockback switch off push nothing.
     */
    @WrapWithCondition(method = "hurt", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;knockback(DDD)V"))
    private boolean knockback(LivingEntity instance, double strength, double x, double z, DamageSource source) {
        return !(source instanceof SpecialDamageSource special) || special.knockback;
    }

    /**
     * Shows the hit's number to everyone in the level, in the source's colour and mode (white and
     * 0 for plain sources); a hit that took no health shows as immune instead. The health after
     * the hit is not needed here: clients follow it through the synced health.
     */
    @Override
    public void sendHurt(DamageSource source, float damage, float health, boolean critical) {
        if (damage <= 0) {
            Networking.createPacket(new ImmunePacket(getId())).send(level());
            return;
        }
        var special = source instanceof SpecialDamageSource s ? s : null;
        Networking.createPacket(new DamagePacket(getId(), damage, special != null ? special.color() : 0xFFFFFF, critical, special != null ? special.mode() : 0)).send(level());
    }

    @Override
    public void syncRenderEffects(ServerPlayer player) {
        Networking.createPacket(new EffectsPacket(getId(), effectsCache)).send(player);
    }

    @Override
    public ElementHandler getElementHandler() {
        return elementHandler;
    }

    @Override
    public ElementContext<LivingEntity> getElementContext() {
        return context;
    }

    @Override
    public ReactionHandler getHandler() {
        return reactionHandler;
    }

    @Override
    public CooldownManager getCooldown() {
        return cooldown;
    }

    @Override
    public DamageModifier getDamageModifier() {
        return damageModifier;
    }

    @Override
    public float getElementalMastery() {
        return (float) self().getAttributeValue(GenshinAttributes.ELEMENTAL_MASTERY);
    }

    @Override
    public int getReactionIntensity() {
        return (int) self().getAttributeValue(GenshinAttributes.REACTION_INTENSITY);
    }

    @Override
    public double getDefense() {
        return self().getAttributeValue(GenshinAttributes.DEFENSE);
    }

    /**
     * Server side, a Frozen aura in the element context; client side, a Frozen icon among the
     * synced render elements.
     */
    @Override
    public boolean isFrozen() {
        return level().isClientSide ? hasRenderElement(Element.Type.Frozen) : context.has(Element.Type.Frozen);
    }

    @Override
    public boolean isBurning() {
        return burning > 0;
    }

    /**
     * Starts the burning reaction for that many ticks and sets the entity on fire at least as long;
     * the fire damage then comes back as Pyro.
     */
    @Override
    public void setBurning(int burning) {
        this.burning = burning;
        igniteForTicks(burning);
    }

    @Override
    public float getDamagingHealth() {
        return damagingHealth;
    }

    @Override
    public void setDamagingHealth(float health) {
        damagingHealth = health;
    }

    @Override
    public float getLastHealth() {
        return lastHealth;
    }

    @Override
    public void setLastHealth(float health) {
        lastHealth = health;
    }

    /**
     * True for a while after losing health, so the bar is drawn even from afar.
     */
    @Override
    public boolean shouldRenderHealth() {
        return showHealthTick > 0;
    }

    @Override
    public void setShowHealthTick(int tick) {
        showHealthTick = tick;
    }

    @Override
    public int getDamagingTick() {
        return damagingTick;
    }

    @Override
    public void setDamagingTick(int tick) {
        damagingTick = tick;
    }

    @Override
    public int getMaxDamagingTick() {
        return maxDamagingTick;
    }

    @Override
    public void setMaxDamagingTick(int tick) {
        maxDamagingTick = tick;
    }

    @Override
    public float getLastDamaging() {
        return lastDamaging;
    }

    @Override
    public void setLastDamaging(float damaging) {
        lastDamaging = damaging;
    }

    @Override
    public float getAbsorptionAndCrystallize() {
        return self().getAbsorptionAmount() + getCrystallize();
    }

    @Override
    public float getMaxAbsorptionAndCrystallize() {
        return self().getMaxAbsorption() + entityData.get(MAX_CRYSTALLIZE);
    }

    @Override
    public float getCrystallize() {
        return entityData.get(CRYSTALLIZE);
    }

    @Override
    public void setCrystallize(float value) {
        entityData.set(CRYSTALLIZE, value);
    }

    @Override
    public void setMaxCrystallize(float maxValue) {
        entityData.set(MAX_CRYSTALLIZE, maxValue);
    }

    @Override
    public void setCrystallizeTick(int tick) {
        crystallizeTick = tick;
    }

    /**
     * Lets the shield take as much of the damage as it holds and returns the rest. A shield
     * brought to 0 is gone, maximum and timer included.
     */
    @Override
    public float subCrystallize(float crystallize) {
        float shield = getCrystallize();
        if (shield <= 0) return crystallize;
        float taken = Math.min(shield, crystallize);
        setCrystallize(shield - taken);
        if (shield - taken <= 0) {
            setMaxCrystallize(0);
            crystallizeTick = 0;
        }
        return crystallize - taken;
    }

    @Override
    public int stellarConductLayer() {
        return stellarConductLayer;
    }

    @Override
    public void setStellarConductLayer(int stellarConductLayer) {
        this.stellarConductLayer = stellarConductLayer;
    }

    @Override
    public void recordPose(float x, float y, float z) {
        poseRecord.set(x, y, z);
    }

    @Override
    public Vector3f getPoseRecord() {
        return poseRecord;
    }
}
