// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources (builds sources from the damage type registry).
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Fireball;
import org.jetbrains.annotations.Nullable;

public class DamageSources {
    public final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registryAccess) {
        this.damageTypes = registryAccess.registryOrThrow(Registries.DAMAGE_TYPE);
    }

    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(damageTypes.getHolderOrThrow(key));
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) {
        return new DamageSource(damageTypes.getHolderOrThrow(key), entity);
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        return new DamageSource(damageTypes.getHolderOrThrow(key), directEntity, causingEntity);
    }

    /**
     * generic(), onFire(), drown(), fall(), wither() and lightningBolt() build a new DamageSource
     * on every call in this stub, while Minecraft's DamageSources builds each of these once in its
     * constructor and returns that same instance, so comparing them by identity behaves
     * differently here.
     */
    public DamageSource generic() {
        return source(DamageTypes.GENERIC);
    }

    public DamageSource onFire() {
        return source(DamageTypes.ON_FIRE);
    }

    public DamageSource drown() {
        return source(DamageTypes.DROWN);
    }

    public DamageSource fall() {
        return source(DamageTypes.FALL);
    }

    public DamageSource wither() {
        return source(DamageTypes.WITHER);
    }

    public DamageSource lightningBolt() {
        return source(DamageTypes.LIGHTNING_BOLT);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return source(DamageTypes.MOB_ATTACK, mob);
    }

    public DamageSource playerAttack(Player player) {
        return source(DamageTypes.PLAYER_ATTACK, player);
    }

    public DamageSource arrow(AbstractArrow arrow, @Nullable Entity owner) {
        return source(DamageTypes.ARROW, arrow, owner);
    }

    public DamageSource trident(Entity trident, @Nullable Entity owner) {
        return source(DamageTypes.TRIDENT, trident, owner);
    }

    public DamageSource mobProjectile(Entity projectile, @Nullable LivingEntity thrower) {
        return source(DamageTypes.MOB_PROJECTILE, projectile, thrower);
    }

    public DamageSource fireball(Fireball fireball, @Nullable Entity owner) {
        return owner == null ? source(DamageTypes.UNATTRIBUTED_FIREBALL, fireball) : source(DamageTypes.FIREBALL, fireball, owner);
    }

    public DamageSource windCharge(Entity windCharge, @Nullable LivingEntity owner) {
        return source(DamageTypes.WIND_CHARGE, windCharge, owner);
    }

    public DamageSource explosion(@Nullable Entity directEntity, @Nullable Entity causingEntity) {
        return source(causingEntity != null && directEntity != null ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, directEntity, causingEntity);
    }
}
