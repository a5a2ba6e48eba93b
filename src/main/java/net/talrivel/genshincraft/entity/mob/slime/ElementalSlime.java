/*
 * Gives each elemental slime a melee-and-chase behaviour and one element, fixed at construction,
 * that both tags its outgoing hits and gates incoming damage. Outgoing hits go through
 * damageSources, whose mobAttack wraps the normal source in an ElementDamageSource. Incoming hits
 * go through hurt, which refuses a matching element before the normal damage logic runs.
 * Subclasses only pass their element and build their type through builder.
 */
package net.talrivel.genshincraft.entity.mob.slime;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.ImmunePacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * The elemental slimes: their melee hits apply their element at gauge 1, and damage of that
 * element cannot hurt them.
 */
public abstract class ElementalSlime extends Monster {
    /**
     * Set once by the subclass constructor and read by both the outgoing wrapper and the immunity
     * check, so the element a slime deals is always the one it ignores.
     */
    private final Element.Type element;

    protected ElementalSlime(EntityType<? extends Monster> type, Level level, Element.Type element) {
        super(type, level);
        this.element = element;
    }

    /**
     * Shared type settings: monster category, client tracking range 10 and a 1.04-block cube
     * hitbox. Callers may chain extras such as fireImmune before build.
     */
    protected static <T extends ElementalSlime> EntityType.Builder<T> builder(EntityType.EntityFactory<T> factory) {
        return EntityType.Builder.of(factory, MobCategory.MONSTER).clientTrackingRange(10).sized(1.04f, 1.04f);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1, false));
        goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.8));
        goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8));
        // Priority 1 runs ahead of the nearest-player goal, so a slime struck by something else
        // turns on its attacker first.
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Each call builds a new DamageSources from the level's registries, and the anonymous subclass
     * reads element from this slime.
     */
    @Override
    public @NotNull DamageSources damageSources() {
        // Only mobAttack is rewrapped, so the melee hit carries the element.
        return new DamageSources(level().registryAccess()) {
            @Override
            public DamageSource mobAttack(LivingEntity pMob) {
                // The vanilla source is kept inside, and the element is attached at gauge 1.
                return new ElementDamageSource(super.mobAttack(pMob), Element.fromType(element, 1));
            }
        };
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Its own element is refused, and every client in the level shows the immune label.
        if (source instanceof ElementDamageSource e && e.element.getType() == element) {
            // The packet is sent only from the server, so it goes out once per refused hit;
            // returning false means no damage is applied.
            if (!level().isClientSide) Networking.createPacket(new ImmunePacket(getId())).send(level());
            return false;
        }
        // Elementless sources and other elements take the normal path.
        return super.hurt(source, amount);
    }

    protected SoundEvent getAmbientSound() {
        return SoundEvents.SLIME_SQUISH_SMALL;
    }

    protected @NotNull SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.SLIME_HURT_SMALL;
    }

    public @NotNull SoundEvent getDeathSound() {
        return SoundEvents.SLIME_DEATH_SMALL;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // 16 health, 3 attack damage and 0.25 movement speed on top of the monster defaults.
        return createMonsterAttributes().add(Attributes.MAX_HEALTH, 16).add(Attributes.ATTACK_DAMAGE, 3).add(Attributes.MOVEMENT_SPEED, 0.25);
    }
}
