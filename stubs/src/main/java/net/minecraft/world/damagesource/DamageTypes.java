// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageTypes (registry keys of the built-in damage types).
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt");
    ResourceKey<DamageType> ON_FIRE = key("on_fire");
    ResourceKey<DamageType> IN_WALL = key("in_wall");
    ResourceKey<DamageType> DROWN = key("drown");
    ResourceKey<DamageType> FALL = key("fall");
    ResourceKey<DamageType> GENERIC = key("generic");
    ResourceKey<DamageType> WITHER = key("wither");
    ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    ResourceKey<DamageType> PLAYER_ATTACK = key("player");
    ResourceKey<DamageType> ARROW = key("arrow");
    ResourceKey<DamageType> TRIDENT = key("trident");
    ResourceKey<DamageType> MOB_PROJECTILE = key("mob_projectile");
    ResourceKey<DamageType> FIREBALL = key("fireball");
    ResourceKey<DamageType> UNATTRIBUTED_FIREBALL = key("unattributed_fireball");
    ResourceKey<DamageType> EXPLOSION = key("explosion");
    ResourceKey<DamageType> WIND_CHARGE = key("wind_charge");
    ResourceKey<DamageType> PLAYER_EXPLOSION = key("player_explosion");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }
}
