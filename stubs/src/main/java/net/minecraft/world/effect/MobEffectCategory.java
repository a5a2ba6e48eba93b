// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectCategory (effect kind enum).
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
