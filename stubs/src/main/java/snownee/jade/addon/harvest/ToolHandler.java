// Stand-in for Jade's snownee.jade.addon.harvest.ToolHandler.
package snownee.jade.addon.harvest;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface ToolHandler {
    ResourceLocation getUid();

    ItemStack test(BlockState state, Level level, BlockPos pos);

    List<ItemStack> getTools();
}
