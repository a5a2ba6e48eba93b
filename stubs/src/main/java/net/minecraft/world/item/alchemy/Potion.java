// Stand-in for Minecraft's net.minecraft.world.item.alchemy.Potion (no members are needed).
package net.minecraft.world.item.alchemy;

public class Potion {
}
