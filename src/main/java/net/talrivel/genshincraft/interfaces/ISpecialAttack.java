/*
 * Declares a mapping from a DamageSource to a SpecialDamageSource for special attacks.
 */
package net.talrivel.genshincraft.interfaces;

import net.talrivel.genshincraft.misc.SpecialDamageSource;
import net.minecraft.world.damagesource.DamageSource;

public interface ISpecialAttack {
    SpecialDamageSource damageSource(DamageSource source);
}
