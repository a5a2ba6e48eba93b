// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator (generates nothing here).
package net.minecraft.world.level.chunk;

public abstract class ChunkGenerator {
}
