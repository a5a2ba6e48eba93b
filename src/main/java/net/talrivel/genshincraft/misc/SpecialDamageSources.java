/*
 * Damage source factory whose three source overloads let the parent build the source, then pass it
 * to the abstract source(DamageSource). There a subclass can wrap or replace it.
 */
package net.talrivel.genshincraft.misc;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;

public abstract class SpecialDamageSources extends DamageSources {
    public SpecialDamageSources(RegistryAccess registryAccess) {
        super(registryAccess);
    }

    @Override
    public @NotNull DamageSource source(ResourceKey<DamageType> type) {
        return source(super.source(type));
    }

    @Override
    public @NotNull DamageSource source(ResourceKey<DamageType> type, Entity directEntity) {
        return source(super.source(type, directEntity));
    }

    @Override
    public @NotNull DamageSource source(ResourceKey<DamageType> type, Entity directEntity, Entity causingEntity) {
        return source(super.source(type, directEntity, causingEntity));
    }

    /**
     * Receives the source super built for the given type and entities. Whatever it returns is what
     * callers of the public overloads get.
     */
    protected abstract DamageSource source(DamageSource source);
}
