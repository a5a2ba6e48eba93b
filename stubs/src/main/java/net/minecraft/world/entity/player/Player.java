// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (plain state, no game logic).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import org.jetbrains.annotations.Nullable;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    private final GameProfile gameProfile;
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private Optional<GlobalPos> lastDeathLocation = Optional.empty();
    protected int attackStrengthTicker;
    public float oBob;
    public float bob;
    public int experienceLevel;
    private int foodLevel = 20;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        setUUID(gameProfile.getId());
        this.gameProfile = gameProfile;
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide, this);
        this.containerMenu = inventoryMenu;
        moveTo(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_SPEED)
                .add(Attributes.ATTACK_KNOCKBACK)
                .add(Attributes.LUCK)
                .add(Attributes.BLOCK_INTERACTION_RANGE, 4.5)
                .add(Attributes.ENTITY_INTERACTION_RANGE, 3.0);
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public String getScoreboardName() {
        return gameProfile.getName();
    }

    public Scoreboard getScoreboard() {
        return level().getScoreboard();
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public boolean isLocalPlayer() {
        return false;
    }

    public boolean isCreative() {
        return abilities.instabuild;
    }

    @Override
    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    @Override
    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.getName());
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    public Optional<GlobalPos> getLastDeathLocation() {
        return lastDeathLocation;
    }

    public void setLastDeathLocation(Optional<GlobalPos> location) {
        lastDeathLocation = location;
    }

    public void awardStat(Stat<?> stat) {
        awardStat(stat, 1);
    }

    public void awardStat(ResourceLocation stat) {
        awardStat(Stats.CUSTOM.get(stat));
    }

    public void awardStat(Stat<?> stat, int amount) {
    }

    public void resetStat(Stat<?> stat) {
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.get(slot.getIndex());
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.set(slot.getIndex(), stack);
            default -> {
            }
        }
    }

    @Override
    public ItemStack getProjectile(ItemStack weapon) {
        if (!(weapon.getItem() instanceof ProjectileWeaponItem item)) return ItemStack.EMPTY;
        Predicate<ItemStack> held = item.getSupportedHeldProjectiles();
        if (held.test(getItemInHand(InteractionHand.OFF_HAND))) return getItemInHand(InteractionHand.OFF_HAND);
        if (held.test(getItemInHand(InteractionHand.MAIN_HAND))) return getItemInHand(InteractionHand.MAIN_HAND);
        Predicate<ItemStack> all = item.getAllSupportedProjectiles();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (all.test(stack)) return stack;
        }
        return hasInfiniteMaterials() ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
    }

    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        return OptionalInt.empty();
    }

    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        return openMenu(provider);
    }

    public boolean canInteractWithBlock(BlockPos pos, double extraRange) {
        // Measured to the block's center; Minecraft measures from the eye to the nearest point of
        // the block's box, so corners count as slightly closer there.
        double range = getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE) + extraRange;
        return pos.getCenter().distanceToSqr(getEyePosition()) < range * range;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
    }

    public boolean canEat(boolean ignoreHunger) {
        return abilities.invulnerable || ignoreHunger || foodLevel < 20;
    }

    @Override
    public ItemStack eat(Level level, ItemStack food, FoodProperties properties) {
        // Only nutrition is added, capped at 20; Minecraft's food data also adds saturation, which
        // this stub does not track.
        foodLevel = Math.min(20, foodLevel + properties.nutrition());
        return super.eat(level, food, properties);
    }

    public void closeContainer() {
        containerMenu = inventoryMenu;
    }

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrower) {
        return drop(stack, false, includeThrower);
    }

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrower) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        if (includeThrower) item.setThrower(this);
        if (dropAround) {
            float speed = random.nextFloat() * 0.5F;
            float angle = random.nextFloat() * (float) (Math.PI * 2);
            item.setDeltaMovement(-Mth.sin(angle) * speed, 0.2, Mth.cos(angle) * speed);
        } else {
            // Uses yaw only; Minecraft also tilts the throw by the player's pitch and adds a small
            // random spread.
            item.setDeltaMovement(-Mth.sin(getYRot() * Mth.DEG_TO_RAD) * 0.3, 0.1, Mth.cos(getYRot() * Mth.DEG_TO_RAD) * 0.3);
        }
        if (!level().isClientSide) level().addFreshEntity(item);
        return item;
    }

    @Override
    protected void dropEquipment() {
        super.dropEquipment();
        if (!level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) inventory.dropAll();
    }

    @Override
    public void tick() {
        super.tick();
        attackStrengthTicker++;
        cooldowns.tick();
    }

    @Override
    public void aiStep() {
        oBob = bob;
        inventory.tick();
        super.aiStep();
        float speed = onGround() && !isDeadOrDying() ? (float) Math.min(0.1, Math.sqrt(getDeltaMovement().horizontalDistanceSqr())) : 0.0F;
        bob += (speed - bob) * 0.4F;
        walkDist += (float) Math.sqrt(getDeltaMovement().horizontalDistanceSqr()) * 0.6F;
    }

    public float getCurrentItemAttackStrengthDelay() {
        return (float) (1.0 / getAttributeValue(Attributes.ATTACK_SPEED) * 20.0);
    }

    public float getAttackStrengthScale(float partialTick) {
        return Mth.clamp((attackStrengthTicker + partialTick) / getCurrentItemAttackStrengthDelay(), 0.0F, 1.0F);
    }

    public void resetAttackStrengthTicker() {
        attackStrengthTicker = 0;
    }

    protected float getEnchantedDamage(Entity target, float damage, DamageSource source) {
        // Returns the damage unchanged, so the enchantment bonus in attack is always zero here;
        // Minecraft applies the weapon's enchantments on the server.
        return damage;
    }

    public void attack(Entity target) {
        if (!target.isAttackable()) return;
        float damage = isAutoSpinAttack() ? autoSpinAttackDmg : (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        ItemStack weapon = getWeaponItem();
        DamageSource source = damageSources().playerAttack(this);
        float bonus = getEnchantedDamage(target, damage, source) - damage;
        float scale = getAttackStrengthScale(0.5F);
        damage *= 0.2F + scale * scale * 0.8F;
        bonus *= scale;
        resetAttackStrengthTicker();
        if (damage <= 0.0F && bonus <= 0.0F) return;
        boolean strong = scale > 0.9F;
        boolean sprintHit = isSprinting() && strong;
        boolean critical = strong && fallDistance > 0.0F && !onGround() && !isInWater() && target instanceof LivingEntity && !isSprinting();
        if (critical) damage *= 1.5F;
        damage += bonus;
        damage += weapon.getItem().getAttackDamageBonus(target, damage, source);
        boolean sweep = strong && !critical && !sprintHit && onGround() && weapon.getItem() instanceof TieredItem && !(weapon.getItem() instanceof DiggerItem);
        boolean hurt = target.hurt(source, damage);
        if (!hurt) return;
        float sin = Mth.sin(getYRot() * Mth.DEG_TO_RAD);
        float cos = Mth.cos(getYRot() * Mth.DEG_TO_RAD);
        float knockback = (float) getAttributeValue(Attributes.ATTACK_KNOCKBACK) + (sprintHit ? 1.0F : 0.0F);
        if (knockback > 0.0F && target instanceof LivingEntity living) {
            living.knockback(knockback * 0.5F, sin, -cos);
            setDeltaMovement(getDeltaMovement().multiply(0.6, 1.0, 0.6));
            setSprinting(false);
        }
        if (sweep) {
            // Fixed at 1; Minecraft adds the sweeping damage ratio attribute times the attack
            // damage.
            float sweepDamage = 1.0F;
            for (LivingEntity nearby : level().getEntitiesOfClass(LivingEntity.class, target.getBoundingBox().inflate(1.0, 0.25, 1.0))) {
                if (nearby != this && nearby != target && !isAlliedTo(nearby) && !(nearby instanceof ArmorStand stand && stand.isMarker()) && distanceToSqr(nearby) < 9.0) {
                    nearby.knockback(0.4F, sin, -cos);
                    nearby.hurt(source, sweepDamage);
                }
            }
            level().playSound(null, getX(), getY(), getZ(), SoundEvents.PLAYER_ATTACK_SWEEP, getSoundSource(), 1.0F, 1.0F);
            if (level() instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ParticleTypes.SWEEP_ATTACK, getX() - sin, getY(0.5), getZ() + cos, 0, -sin, 0.0, cos, 0.0);
            }
        }
    }

    @Override
    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return;
        DamageContainer container = new DamageContainer(source, amount);
        // No armor or magic protection lowers the damage before absorption, unlike Minecraft,
        // which applies both first.
        float damage = CommonHooks.onLivingDamagePre(this, container);
        float absorbed = Math.min(damage, getAbsorptionAmount());
        setAbsorptionAmount(getAbsorptionAmount() - absorbed);
        damage -= absorbed;
        if (damage != 0.0F) {
            getCombatTracker().recordDamage(source, damage);
            this.setHealth(getHealth() - damage);
        }
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        // Differs from Minecraft, which checks the drowning, fall, fire and freeze damage game
        // rules here; this stub instead spares players with the invulnerable ability from any
        // damage that has no causing entity.
        return super.isInvulnerableTo(source) || abilities.invulnerable && source.getEntity() == null;
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        if (abilities.mayfly) return false;
        return super.causeFallDamage(fallDistance, multiplier, source);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // The experience level is not saved, unlike Minecraft, which also writes XP level,
        // progress and score.
        tag.put("Inventory", inventory.save(new ListTag()));
        tag.putInt("SelectedItemSlot", inventory.selected);
        tag.putInt("foodLevel", foodLevel);
        abilities.addSaveData(tag);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inventory.load(tag.getList("Inventory", 10));
        inventory.selected = tag.getInt("SelectedItemSlot");
        if (tag.contains("foodLevel")) foodLevel = tag.getInt("foodLevel");
        abilities.loadSaveData(tag);
    }
}
