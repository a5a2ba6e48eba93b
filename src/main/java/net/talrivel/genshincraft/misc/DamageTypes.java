package net.talrivel.genshincraft.misc;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Keys of the mod's damage types. Each one is defined by data/genshincraft/damage_type/<path>.json
 * and is looked up in the damage type registry with getHolderOrThrow.
 */
public class DamageTypes {
    public static final ResourceKey<DamageType> Bloom = create("bloom");
    public static final ResourceKey<DamageType> Burgeon = create("burgeon");
    public static final ResourceKey<DamageType> HyperBloom = create("hyper_bloom");
    public static final ResourceKey<DamageType> Overload = create("overload");
    /**
     * Overload with no entity behind it.
     */
    public static final ResourceKey<DamageType> OverloadEnv = create("overload_env");
    public static final ResourceKey<DamageType> SuperConduct = create("super_conduct");
    public static final ResourceKey<DamageType> Swirl = create("swirl");
    public static final ResourceKey<DamageType> ElectroCharged = create("electro_charged");
    /**
     * Electro-charged with no entity behind it.
     */
    public static final ResourceKey<DamageType> ElectroChargedEnv = create("electro_charged_env");
    public static final ResourceKey<DamageType> LunarCharged = create("lunar_charged");
    public static final ResourceKey<DamageType> LunarCrystallize = create("lunar_crystallize");
    public static final ResourceKey<DamageType> StellarSwirl = create("stellar_swirl");
    public static final ResourceKey<DamageType> Skill = create("skill");
    public static final ResourceKey<DamageType> Fate = create("fate");
    /**
     * Fate damage that hits its own owner.
     */
    public static final ResourceKey<DamageType> FateSelf = create("fate_self");
    public static final ResourceKey<DamageType> MagicFireball = create("magic_fireball");
    public static final ResourceKey<DamageType> ImaginaryPulse = create("imaginary_pulse");
    public static final ResourceKey<DamageType> DownAttack = create("down_attack");

    private static ResourceKey<DamageType> create(String path) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("genshincraft", path));
    }
}
