// Stand-in for Minecraft's net.minecraft.world.entity.SpawnGroupData (marker for shared spawn data).
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
