// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes (built-in particle types, registered by name).
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class ParticleTypes {
    public static final ParticleType<BlockParticleOption> BLOCK = register("block", new ParticleType<>(false));
    public static final SimpleParticleType CLOUD = simple("cloud");
    public static final SimpleParticleType ELECTRIC_SPARK = simple("electric_spark");
    public static final SimpleParticleType END_ROD = simple("end_rod");
    public static final SimpleParticleType EXPLOSION = simple("explosion");
    public static final SimpleParticleType EXPLOSION_EMITTER = simple("explosion_emitter");
    public static final SimpleParticleType FLAME = simple("flame");
    public static final SimpleParticleType GUST_EMITTER_LARGE = simple("gust_emitter_large");
    public static final SimpleParticleType GUST_EMITTER_SMALL = simple("gust_emitter_small");
    public static final SimpleParticleType LARGE_SMOKE = simple("large_smoke");
    public static final SimpleParticleType POOF = simple("poof");
    public static final SimpleParticleType SWEEP_ATTACK = simple("sweep_attack");

    private ParticleTypes() {
    }

    /**
     * Every simple type here gets overrideLimiter false; in Minecraft, some, such as explosion and
     * explosion_emitter, are registered with true.
     */
    private static SimpleParticleType simple(String name) {
        return register(name, new SimpleParticleType(false));
    }

    private static <T extends ParticleType<?>> T register(String name, T type) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, name, type);
    }
}
