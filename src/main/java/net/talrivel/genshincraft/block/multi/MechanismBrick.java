/*
 * Brick block that forms the body of mechanism structures and carries a MechanismPartEntity. A
 * brick linked to a core forwards right-clicks to that core, and breaking a brick sends shape
 * updates to any bedrock next to it.
 */
package net.talrivel.genshincraft.block.multi;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public class MechanismBrick extends Block implements EntityBlock {
    public MechanismBrick() {
        super(BlockBehaviour.Properties.of().strength(5f, 8f).requiresCorrectToolForDrops().mapColor(MapColor.STONE).sound(SoundType.STONE));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // When linked, the click is replayed on the core's block state with the hit moved to the
        // core's position, so using any linked brick behaves like using the core itself.
        if (level.getBlockEntity(pos) instanceof MechanismPartEntity mpe && mpe.core != null)
            return level.getBlockState(mpe.core).useWithoutItem(level, player, hitResult.withPosition(mpe.core));
        return super.useWithoutItem(state, level, pos, player, hitResult);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // super runs first, which removes the part entity; a single mutable position is then
        // reused for each neighbour in the standard shape-update order.
        super.onRemove(state, level, pos, newState, isMoving);
        var p = pos.mutable();
        for (var d : BlockBehaviour.UPDATE_SHAPE_ORDER) {
            p.setWithOffset(pos, d);
            var bs = level.getBlockState(p);
            // Only bedrock neighbours are updated, with Block.UPDATE_ALL flags.
            if (bs.is(Blocks.BEDROCK)) bs.updateNeighbourShapes(level, p, Block.UPDATE_ALL);
        }
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MechanismPartEntity(pos, state);
    }
}
