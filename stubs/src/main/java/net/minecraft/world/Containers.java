// Stand-in for Minecraft's net.minecraft.world.Containers.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        if (stack.isEmpty()) return;
        // Drops one unscattered entity; Minecraft splits and scatters.
        level.addFreshEntity(new ItemEntity(level, x, y, z, stack.copyAndClear()));
    }
}
