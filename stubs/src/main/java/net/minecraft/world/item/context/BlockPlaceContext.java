// Stand-in for Minecraft's net.minecraft.world.item.context.BlockPlaceContext.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.hitResult);
    }

    @Override
    public BlockPos getClickedPos() {
        // Always offsets; the game spares replaceable targets.
        return super.getClickedPos().relative(getClickedFace());
    }
}
