// Stand-in for Minecraft's net.minecraft.world.item.BlockItem.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Unlike Minecraft, this skips the replaceable and obstruction checks and plays no placing
        // sound.
        BlockPlaceContext place = new BlockPlaceContext(context);
        BlockState state = block.getStateForPlacement(place);
        if (state == null) return InteractionResult.FAIL;
        Level level = context.getLevel();
        if (!level.setBlock(place.getClickedPos(), state, 11)) return InteractionResult.FAIL;
        place.getItemInHand().consume(1, context.getPlayer());
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public String getDescriptionId() {
        return block.getDescriptionId();
    }
}
