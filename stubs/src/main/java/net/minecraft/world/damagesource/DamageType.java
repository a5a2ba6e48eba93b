// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType (plain data record).
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
