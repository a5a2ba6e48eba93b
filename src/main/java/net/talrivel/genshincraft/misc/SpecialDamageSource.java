/*
 * Damage source that carries four switches set by chainable setters, plus an abstract colour and
 * mode for subclasses. knockback, critical and defense start true; cooldown starts false.
 */
package net.talrivel.genshincraft.misc;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public abstract class SpecialDamageSource extends DamageSource {
    public boolean knockback = true;
    public boolean cooldown;
    public boolean critical = true;
    public boolean defense = true;

    public SpecialDamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        super(type, directEntity, causingEntity);
    }

    /**
     * Each setter returns this so calls chain, e.g. setKnockback(false).setDefense(false).
     */
    public SpecialDamageSource setKnockback(boolean knockback) {
        this.knockback = knockback;
        return this;
    }

    public SpecialDamageSource setCooldown(boolean cooldown) {
        this.cooldown = cooldown;
        return this;
    }

    public SpecialDamageSource setCritical(boolean critical) {
        this.critical = critical;
        return this;
    }

    public SpecialDamageSource setDefense(boolean defense) {
        this.defense = defense;
        return this;
    }

    /**
     * Each subclass supplies the colour and mode; TypeDamageSource takes both from its Type.
     */
    public abstract int color();

    public abstract int mode();
}
