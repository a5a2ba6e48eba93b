/*
 * Adds the mod's player equipment: a vision slot, five worn artifact slots, a spare artifact
 * inventory and a trinket inventory, plus a timed elemental infusion and a list of per-tick
 * handlers. Listeners registered in the constructor turn artifact and trinket changes into set
 * bonuses, attribute modifiers and trinket effects, so loading, equipping and death drops all pass
 * through them. Melee hits are redirected so they carry the current element, may charge the
 * vision, and with a quantum sword set off a custom area sweep. Fire damage on the server becomes
 * pyro damage, and save, load and death hooks persist or empty the extra slots.
 */
package net.talrivel.genshincraft.mixin.entity;

import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalBooleanRef;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;
import com.mojang.authlib.GameProfile;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntMaps;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.talrivel.genshincraft.advancement.CustomTriggers;
import net.talrivel.genshincraft.data.ArtifactContents;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.element.Pyro;
import net.talrivel.genshincraft.gui.ArtifactLinkChannel;
import net.talrivel.genshincraft.interfaces.IPlayer;
import net.talrivel.genshincraft.interfaces.PlayerHandler;
import net.talrivel.genshincraft.item.artifact.ArtifactAttribute;
import net.talrivel.genshincraft.item.artifact.ArtifactInventory;
import net.talrivel.genshincraft.item.artifact.ArtifactItem;
import net.talrivel.genshincraft.item.artifact.ArtifactSets;
import net.talrivel.genshincraft.item.artifact.TrinketItem;
import net.talrivel.genshincraft.item.artifact.TrinketsInventory;
import net.talrivel.genshincraft.item.element.VisionInventory;
import net.talrivel.genshincraft.item.element.VisionItem;
import net.talrivel.genshincraft.item.tool.QuantumSword;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.VisionContentPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerMixin extends LivingEntity implements IPlayer {
    @Shadow @Final
    Inventory inventory;
    @Shadow public abstract boolean isLocalPlayer();
    @Shadow
    protected abstract float getEnchantedDamage(Entity entity, float f, DamageSource damageSource);
    @Shadow
    @Nullable
    public abstract ItemEntity drop(ItemStack itemStack, boolean bl, boolean bl2);
    @Shadow
    public abstract float getAttackStrengthScale(float f);

    @Unique
    private final VisionInventory vision = new VisionInventory();
    @Unique
    private final SimpleContainer artifacts = new SimpleContainer(5);
    /**
     * Built from the level's side flag, which the Entity constructor has already set when this
     * initializer runs.
     */
    @Unique
    private final ArtifactInventory ainventory = ArtifactInventory.create(level().isClientSide);
    @Unique
    private final TrinketsInventory trinkets = new TrinketsInventory();
    @Unique
    private final ArtifactLinkChannel channel = new ArtifactLinkChannel();
    /**
     * Per-slot cache of the artifact contents whose modifiers are currently applied, compared by
     * reference in the second artifact listener.
     */
    @Unique
    private final ArtifactContents[] modifiers = new ArtifactContents[5];
    /**
     * Modifier ids, one per artifact slot in the same order as the artifact container; sub-stats
     * use the slot id with the stat's index appended.
     */
    @Unique
    private final ResourceLocation[] ids = new ResourceLocation[] {
            ResourceLocation.fromNamespaceAndPath("genshincraft", "flower_of_life"),
            ResourceLocation.fromNamespaceAndPath("genshincraft", "plume_of_death"),
            ResourceLocation.fromNamespaceAndPath("genshincraft", "sands_of_eon"),
            ResourceLocation.fromNamespaceAndPath("genshincraft", "goblet_of_eonothem"),
            ResourceLocation.fromNamespaceAndPath("genshincraft", "circlet_of_logos"),
    };
    @Unique
    private final List<PlayerHandler> handlers = new ArrayList<>();
    @Unique
    private Element.Type element = Element.Type.Null;
    /**
     * Trinket counts as of the last trinket change, used to find which trinkets were removed or
     * changed count. A missing key reads as 0, the map's default return value.
     */
    @Unique
    private Object2IntMap<TrinketItem> tcache = Object2IntMaps.emptyMap();
    /**
     * Ticks left on the current element; 0 means no time limit is running.
     */
    @Unique
    private int tick;
    /**
     * Uses left on the current element; each element lookup decrements it, and it may go below
     * zero, which every check treats the same as zero.
     */
    @Unique
    private int count;

    protected PlayerMixin(EntityType<? extends LivingEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("RETURN"))
    private void readAdditionalSaveData(CompoundTag data, CallbackInfo ci) {
        // Runs at the end of loading, after the artifact listeners exist, so each setItem below
        // fires them and reapplies set bonuses and attribute modifiers for the loaded stacks. A
        // missing key gives an empty compound, which parses to an empty stack.
        this.setLastHealth(getHealth());
        vision.setItem(2, ItemStack.parseOptional(registryAccess(), data.getCompound("Vision")));
        var nbt = data.getCompound("Artifacts");
        artifacts.setItem(0, ItemStack.parseOptional(registryAccess(), nbt.getCompound("Flower")));
        artifacts.setItem(1, ItemStack.parseOptional(registryAccess(), nbt.getCompound("Plume")));
        artifacts.setItem(2, ItemStack.parseOptional(registryAccess(), nbt.getCompound("Sands")));
        artifacts.setItem(3, ItemStack.parseOptional(registryAccess(), nbt.getCompound("Goblet")));
        artifacts.setItem(4, ItemStack.parseOptional(registryAccess(), nbt.getCompound("Circlet")));
        // 10 is the NBT type id of compound tags, so only compound entries are read from these
        // lists.
        ainventory.load(registryAccess(), data.getList("ArtifactInventory", 10));
        trinkets.load(registryAccess(), data.getList("Trinkets", 10));
        // The base values are reset after loading, so any saved base values for these two
        // attributes are replaced by 20 and 1.
        getAttributes().getInstance(Attributes.MAX_HEALTH).setBaseValue(20);
        getAttributes().getInstance(Attributes.ATTACK_DAMAGE).setBaseValue(1);
    }

    /**
     * Runs just before the first CompoundTag.put of the vanilla save method.
     */
    @Inject(method = "addAdditionalSaveData", at = @At(value = "INVOKE", target = "Lnet/minecraft/nbt/CompoundTag;put(Ljava/lang/String;Lnet/minecraft/nbt/Tag;)Lnet/minecraft/nbt/Tag;", ordinal = 0))
    private void addAdditionalSaveData(CompoundTag data, CallbackInfo ci) {
        data.put("Vision", vision.getItem(1).saveOptional(registryAccess()));
        var nbt = new CompoundTag();
        nbt.put("Flower", artifacts.getItem(0).saveOptional(registryAccess()));
        nbt.put("Plume", artifacts.getItem(1).saveOptional(registryAccess()));
        nbt.put("Sands", artifacts.getItem(2).saveOptional(registryAccess()));
        nbt.put("Goblet", artifacts.getItem(3).saveOptional(registryAccess()));
        nbt.put("Circlet", artifacts.getItem(4).saveOptional(registryAccess()));
        data.put("Artifacts", nbt);
        var tag = new ListTag();
        // Empty artifact stacks are skipped, but every trinket slot gets an entry below, even when
        // empty.
        for (var item : ainventory) {
            if (!item.isEmpty()) {
                tag.add(item.saveOptional(registryAccess()));
            }
        }
        data.put("ArtifactInventory", tag);
        tag = new ListTag();
        for (var item : trinkets) {
            tag.add(item.saveOptional(registryAccess()));
        }
        data.put("Trinkets", tag);
    }

    @Inject(method = "<init>", at = @At("RETURN"))
    private void init(Level level, BlockPos pos, float yRot, GameProfile profile, CallbackInfo ci) {
        this.setLastHealth(getHealth());
        // Set bonus listener. It counts worn pieces per set across the five slots. Four or more
        // apply both bonuses, two or three apply the 2-piece and remove the 4-piece, and fewer
        // remove both. For example, 3 pieces of one set and 2 of another gives both sets only
        // their 2-piece bonus.
        artifacts.addListener(container -> {
            var map = ArtifactSets.createCounter();
            for (int i = 0; i < 5; i++) {
                if (container.getItem(i).getItem() instanceof ArtifactItem item) {
                    map.addTo(item.getSet(), 1);
                }
            }
            map.object2IntEntrySet().fastForEach(entry -> {
                if (entry.getIntValue() >= 4) {
                    entry.getKey().apply2Piece((net.minecraft.world.entity.player.Player)(Object)this);
                    entry.getKey().apply4Piece((net.minecraft.world.entity.player.Player)(Object)this);
                } else if (entry.getIntValue() >= 2) {
                    entry.getKey().apply2Piece((net.minecraft.world.entity.player.Player)(Object)this);
                    entry.getKey().remove4Piece((net.minecraft.world.entity.player.Player)(Object)this);
                } else {
                    entry.getKey().remove2Piece((net.minecraft.world.entity.player.Player)(Object)this);
                    entry.getKey().remove4Piece((net.minecraft.world.entity.player.Player)(Object)this);
                }
            });
        });
        // Syncs the attribute modifiers with the artifact slots. A slot whose contents differ from
        // the cached ones first removes the cached contents' modifiers, rebuilding the attribute
        // list from them because the stack may be gone, then adds those of its new contents.
        artifacts.addListener(container -> {
            for (int i = 0; i < 5; i++) {
                var content = container.getItem(i).get(GenshinComponents.ARTIFACT_CONTENTS);
                // Reference comparison, so the same contents object is skipped, while a different
                // but equal object is still removed and re-added. An empty slot yields null here.
                if (modifiers[i] == content) continue;
                if (modifiers[i] != null) {
                    var main = ArtifactAttribute.createMain(modifiers[i].main());
                    var in = getAttributes().getInstance(main.attribute());
                    if (in != null) in.removeModifier(ids[i]);
                    if (modifiers[i].addition().length > 0) {
                        var adds = ArtifactAttribute.createAddition(modifiers[i].addition());
                        for (int j = 0; j < adds.length; j++) {
                            var add = getAttributes().getInstance(adds[j].attribute());
                            if (add != null) add.removeModifier(ids[i].withSuffix(Integer.toString(j)));
                        }
                    }
                }
                if (content != null) {
                    var main = ArtifactAttribute.createMain(content.main());
                    var in = getAttributes().getInstance(main.attribute());
                    if (in != null) in.addOrUpdateTransientModifier(main.createModifier(ids[i]));
                    if (content.addition().length > 0) {
                        var adds = ArtifactAttribute.createAddition(content.addition());
                        for (int j = 0; j < adds.length; j++) {
                            var add = getAttributes().getInstance(adds[j].attribute());
                            if (add != null) add.addOrUpdateTransientModifier(adds[j].createModifier(ids[i].withSuffix(Integer.toString(j))));
                        }
                    }
                }
                // Recorded only after removal and addition, so the next change removes exactly
                // what was added here.
                modifiers[i] = content;
            }
        });
        // Trinket listener. It counts each trinket item over the 16 slots, calls remove for items
        // no longer present, and calls apply with the new count only when the count differs from
        // the cache. For example, a cache of {A:2} and new counts {A:1, B:1} give apply(A,1) and
        // apply(B,1) and no remove call.
        trinkets.addListener(container -> {
            var map = new Object2IntOpenHashMap<TrinketItem>();
            for (int i = 0; i < 16; i++) {
                if (container.getItem(i).getItem() instanceof TrinketItem item) {
                    map.computeInt(item, (k, c) -> c == null ? 1 : c + 1);
                }
            }
            for (var entry : tcache.object2IntEntrySet()) {
                if (!map.containsKey(entry.getKey())) {
                    entry.getKey().remove((Player)(Object)this);
                }
            }
            for (var entry : map.object2IntEntrySet()) {
                if (tcache.getInt(entry.getKey()) != entry.getIntValue()) {
                    entry.getKey().apply((Player)(Object)this, entry.getIntValue());
                }
            }
            tcache = map;
        });

    }

    @Redirect(method = "actuallyHurt", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Player;setHealth(F)V"))
    private void setHealth(Player instance, float f, DamageSource source, @Share(namespace = "genshincraft", value = "critical") LocalBooleanRef ref) {
        // On any non-local player, the health drop is reported before the new health is written,
        // because getHealth still returns the old value here. For example, 20 health with f = 14
        // sends 6 as the damage. The critical flag is shared with the damage wrapper in Sub.
        if (!this.isLocalPlayer()) {
            sendHurt(source, getHealth() - f, f, ref.get());
        }
        instance.setHealth(f);
    }

    @Inject(method = "actuallyHurt", at = @At("HEAD"))
    private void actuallyHurt(DamageSource damageSource, float f, CallbackInfo ci, @Local(argsOnly = true) LocalRef<DamageSource> ref) {
        // Replaces the actuallyHurt argument itself through the args-only local, so the rest of
        // the method sees the wrapped pyro source, which holds the original source and one unit of
        // pyro.
        if (!level().isClientSide && damageSource.is(DamageTypeTags.IS_FIRE)) {
            var element = new Pyro();
            element.quantity = 1;
            element.delta = 0.00421052f;
            ref.set(new ElementDamageSource(damageSource, element));
        }
    }

    /**
     * Replaces the hurt call on the main attack target. Only living targets consume an element use
     * and get the element applied; other entities get the special damage without one.
     */
    @Redirect(method = "attack", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean attack(Entity instance, DamageSource damageSource, float f, @Local(ordinal = 0) float g, @Local(ordinal = 3) LocalBooleanRef ref) {
        var item = getMainHandItem();
        if (instance instanceof LivingEntity le) {
            // Expires the element once its uses are spent, before it is read for this hit.
            if (count <= 0) {
                element = Element.Type.Null;
                tick = 0;
            }
            DamageSource dmgSrc = Helper.getSpecialDamage(item, damageSources().playerAttack((Player) (Object) this), le, element);
            count--;
            var b = instance.hurt(dmgSrc, f);
            if (b && !level().isClientSide) {
                // On a successful server-side hit, a 25% chance raises the vision's gen counter
                // and sends the updated contents to this player.
                if (random.nextDouble() < 0.25 && vision.valid()) {
                    var content = vision.getItem(Short.MAX_VALUE).getOrDefault(GenshinComponents.VISION, VisionContent.EMPTY);
                    content.gen += 1;
                    Networking.createPacket(new VisionContentPacket(content)).send((ServerPlayer) (Object) this);
                }
                if (item.getItem() instanceof QuantumSword) {
                    // With a quantum sword, this clears the attack method's fourth boolean local.
                    // Unless the sword is marked COLLAPSE, it then runs the custom sweep, which
                    // skips the hit target.
                    ref.set(false);
                    if (!item.getOrDefault(GenshinComponents.COLLAPSE, false)) forceSweepAttack(le, g);
                }
            }
            return b;
        } else {
            if (!level().isClientSide && item.getItem() instanceof QuantumSword) {
                ref.set(false);
                if (!item.getOrDefault(GenshinComponents.COLLAPSE, false)) forceSweepAttack(instance, g);
            }
            return instance.hurt(Helper.getSpecialDamage(item, damageSources().playerAttack((Player) (Object) this)), f);
        }
    }

    /**
     * Replaces the hurt call used for sweep targets. The damage is the captured float g rather
     * than the call's own amount, and the passed source is replaced by a fresh player attack
     * source. forceSweepAttack also calls this method directly, passing its damage in both float
     * slots.
     */
    @Redirect(method = "attack", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean sweepAttack(LivingEntity instance, DamageSource damageSource, float f, @Local(ordinal = 0) float g) {
        if (count <= 0) {
            element = Element.Type.Null;
            tick = 0;
        }
        DamageSource dmgSrc = Helper.getSpecialDamage(getMainHandItem(), damageSources().playerAttack((Player) (Object) this), instance, element);
        count--;
        var b = instance.hurt(dmgSrc, g);
        // Sweep hits charge the vision with only a 5% chance, against 25% for the main target.
        if (b && !level().isClientSide && random.nextDouble() < 0.05 && vision.valid()) {
            var content = vision.getItem(255).getOrDefault(GenshinComponents.VISION, VisionContent.EMPTY);
            content.gen += 1;
            Networking.createPacket(new VisionContentPacket(content)).send((ServerPlayer) (Object) this);
        }
        return b;
    }

    // Vanilla attack particles are suppressed; sweeps spawn their own in postSweepAttack
    @Redirect(method = "attack", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerLevel;sendParticles(Lnet/minecraft/core/particles/ParticleOptions;DDDIDDDD)I"))
    private int sendParticles(ServerLevel level, ParticleOptions options, double x, double y, double z, int particleCount, double xOffset, double yOffset, double zOffset, double speed) {
        return 0;
    }

    /**
     * Fires right after the attack method stores the result of getWeaponItem, and only on the
     * server, giving each registered handler the target.
     */
    @Inject(method = "attack", at = @At(value = "MIXINEXTRAS:EXPRESSION", shift = At.Shift.AFTER))
    @Definition(id = "getWeaponItem", method = "Lnet/minecraft/world/entity/player/Player;getWeaponItem()Lnet/minecraft/world/item/ItemStack;")
    @Expression("? = ?.getWeaponItem()")
    private void onAttack(Entity target, CallbackInfo ci) {
        if (!level().isClientSide) handlers.forEach(it -> it.onAttack(target));
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void tick(CallbackInfo ci) {
        if (isDownAttacking() && isInWaterOrBubble()) setDownAttack(false);
        if (!level().isClientSide) {
            // Handlers that report removed are dropped here. The index steps back so the element
            // shifted into the freed position is not skipped, and the rest get onTick in insertion
            // order.
            for (int i = 0; i < handlers.size(); i++) {
                if (handlers.get(i).removed()) {
                    handlers.remove(i);
                    i--;
                } else handlers.get(i).onTick();
            }
            // Element timer, server side only. When the ticks reach zero, the element is cleared
            // and its uses are zeroed. For example, setElement(type, 100, 3) ends after 100 server
            // ticks or after three lookups, whichever comes first.
            if (tick > 0) {
                tick--;
                if (tick <= 0) {
                    element = Element.Type.Null;
                    count = 0;
                }
            }
        }
    }

    @Unique
    private void forceSweepAttack(Entity ignore, float g) {
        var source = damageSources().playerAttack((Player) (Object) this);
        List<LivingEntity> list = level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(6, 0.25, 6));

        for (LivingEntity livingEntity2 : list) {
            if (livingEntity2 != PlayerMixin.this
                    && livingEntity2 != ignore
                    && !this.isAlliedTo(livingEntity2)
                    && (!(livingEntity2 instanceof ArmorStand) || !((ArmorStand)livingEntity2).isMarker())
                    && this.distanceToSqr(livingEntity2) < 36.0) {
                livingEntity2.knockback(0.4F, Mth.sin(this.getYRot() * (float) (Math.PI / 180.0)), -Mth.cos(getYRot() * (float) (Math.PI / 180.0)));
                sweepAttack(livingEntity2, source, g, g);
                this.getMainHandItem().hurtAndBreak(1, this, EquipmentSlot.MAINHAND);
                if (level() instanceof ServerLevel serverLevel2) {
                    EnchantmentHelper.doPostAttackEffects(serverLevel2, livingEntity2, source);
                }
            }
        }
        postSweepAttack();
    }

    @Unique
    private void postSweepAttack() {
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.PLAYER_ATTACK_SWEEP, this.getSoundSource(), 1, 1);
        if (level() instanceof ServerLevel level) {
            for(int l = 0; l < 6; ++l) {
                float d = -Mth.sin(this.getYRot() * 0.017453292F + 1.0471976F * l);
                float e = Mth.cos(this.getYRot() * 0.017453292F + 1.0471976F * l);
                level.sendParticles(ParticleTypes.SWEEP_ATTACK, this.getX() + d, this.getY(0.5), this.getZ() + e, 0, d, 0.0, e,  0.0);
                level.sendParticles(ParticleTypes.SWEEP_ATTACK, this.getX() + d, this.getY(0.5) + 0.5, this.getZ() + e, 0, d, 0.0, e, 0.0);
                level.sendParticles(ParticleTypes.SWEEP_ATTACK, this.getX() + d, this.getY(0.5) - 0.5, this.getZ() + e, 0, d, 0.0, e, 0.0);
            }
        }
    }

    /**
     * Runs after the LivingEntity equipment drop. Every vision in the main inventory and the one
     * in the vision slot is dropped in its lost form. The advancement trigger fires only if at
     * least one vision was found.
     */
    @Inject(method = "dropEquipment", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;dropEquipment()V", shift = At.Shift.AFTER))
    private void dropEquipment(CallbackInfo ci) {
        var flag = !vision.isEmpty();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (inventory.getItem(i).getItem() instanceof VisionItem) {
                drop(VisionItem.lost(inventory.removeItemNoUpdate(i)), true, false);
                flag = true;
            }
        }
        drop(VisionItem.lost(vision.removeItemNoUpdate(-1)), true, false);
        if (flag) {
            CustomTriggers.VISION_LOST.trigger((ServerPlayer)(Object)this);
        }
    }

    @Inject(method = "dropEquipment", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Inventory;dropAll()V"))
    private void dropAll(CallbackInfo ci) {
        artifacts.getItems().forEach(stack -> {
            if (!stack.isEmpty()) drop(stack, true, false);
        });
        artifacts.clearContent();
        for (var item : ainventory) {
            if (!item.isEmpty()) {
                drop(item, true, false);
            }
        }
        ainventory.clearContent();
        for (var item : trinkets) {
            if (!item.isEmpty()) {
                drop(item, true, false);
            }
        }
        trinkets.clearContent();
    }

    /**
     * Ticks the vision stack whenever aiStep is about to tick the main inventory.
     */
    @Inject(method = "aiStep", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Inventory;tick()V"))
    private void inventoryTick(CallbackInfo ci) {
        var stack = vision.getItem(-1);
        if (stack.getItem() instanceof VisionItem item) item.tick(stack);
    }
    @Override
    public void setDownAttack(boolean value) {

    }

    @Override
    public boolean canDownAttack() {
        var pos = blockPosition().mutable();
        for (int i = 0; i < 6; i++) {
            if (!level().getBlockState(pos).isAir()) return false;
            pos.move(0, -1, 0);
        }
        return true;
    }

    @Override
    public boolean isDownAttacking() {
        return false;
    }

    @Override
    public float getAttackDamage(@Nullable Entity o) {
        return o == null ? (float) getAttributeValue(Attributes.ATTACK_DAMAGE) : getEnchantedDamage(o, (float)getAttributeValue(Attributes.ATTACK_DAMAGE), damageSources().playerAttack((Player)(Object)this));
    }

    @Override
    public VisionInventory getVision() {
        return vision;
    }

    @Override
    public SimpleContainer getArtifacts() {
        return artifacts;
    }

    @Override
    public TrinketsInventory getTrinkets() {
        return trinkets;
    }

    @Override
    public ArtifactInventory getArtifactInventory() {
        return ainventory;
    }

    @Override
    public ArtifactLinkChannel getArtifactLinkChannel() {
        return channel;
    }

    @Override
    public void addHandler(PlayerHandler handler) {
        handlers.add(handler);
    }

    @Override
    public void setElement(Element.Type type, int duration, int uses) {
        element = type;
        tick = duration;
        count = uses;
    }

    /**
     * Each call spends one use. With uses set to 3, the first three calls return the element, and
     * the fourth finds count at 0, clears the element and returns Null.
     */
    protected final Element.Type genshincraft$getElement() {
        if (count <= 0) {
            element = Element.Type.Null;
            tick = 0;
        }
        count--;
        return element;
    }

    @Override
    public void forceSweepAttack() {
        float f = isAutoSpinAttack() ? autoSpinAttackDmg : (float)getAttributeValue(Attributes.ATTACK_DAMAGE);
        var source = damageSources().playerAttack((Player) (Object) this);
        float g = getAttackStrengthScale(0.5F);
        f *= 0.2F + g * g * 0.8F;
        List<LivingEntity> list = level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(6, 0.25, 6));

        for (LivingEntity livingEntity2 : list) {
            if (livingEntity2 != PlayerMixin.this
                    && !this.isAlliedTo(livingEntity2)
                    && (!(livingEntity2 instanceof ArmorStand) || !((ArmorStand)livingEntity2).isMarker())
                    && this.distanceToSqr(livingEntity2) < 36.0) {
                livingEntity2.knockback(0.4F, Mth.sin(this.getYRot() * (float) (Math.PI / 180.0)), -Mth.cos(getYRot() * (float) (Math.PI / 180.0)));
                sweepAttack(livingEntity2, source, f, f);
                this.getMainHandItem().hurtAndBreak(1, this, EquipmentSlot.MAINHAND);
                if (level() instanceof ServerLevel serverLevel2) {
                    EnchantmentHelper.doPostAttackEffects(serverLevel2, livingEntity2, source);
                }
            }
        }
        postSweepAttack();
    }

    /**
     * A second mixin into Player that extends LivingEntityMixin only to target the player's
     * actuallyHurt, passing the shared critical flag to the inherited damage logic. The setHealth
     * redirect above reads that same flag.
     */
    @Mixin(Player.class)
    public abstract static class Sub extends LivingEntityMixin {
        public Sub(EntityType<?> type, Level level) {
            super(type, level);
        }

        @Override
        @WrapOperation(method = "actuallyHurt", at = @At(value = "INVOKE", target = "Lnet/neoforged/neoforge/common/CommonHooks;onLivingDamagePre(Lnet/minecraft/world/entity/LivingEntity;Lnet/neoforged/neoforge/common/damagesource/DamageContainer;)F"))
        protected float damage(LivingEntity victim, DamageContainer container, Operation<Float> operation, DamageSource source, @Share(namespace = "genshincraft", value = "critical") LocalBooleanRef ref) {
            return super.damage(victim, container, operation, source, ref);
        }
    }
}
