/*
 * Shared base type for the mod's effects. Its package-private constructor limits construction to
 * this package.
 */
package net.talrivel.genshincraft.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class GenshinEffect extends MobEffect {
    GenshinEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
