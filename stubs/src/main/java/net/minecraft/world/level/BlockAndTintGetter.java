// Stand-in for Minecraft's net.minecraft.world.level.BlockAndTintGetter (block access used for tinting).
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
