/*
 * Defines the elemental forge's core block, which owns an ElementalForgeCoreEntity. On placement
 * the forge structure is checked from the four horizontal neighbours; on a match, matched brick
 * entities are pointed back at the core, the other matched positions are stored in the core
 * entity, and the core is marked formed. Using the block reports that state, and removing it
 * unlinks the parts through the entity.
 */
package net.talrivel.genshincraft.block.multi;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public class ElementalForgeCore extends Block implements EntityBlock {
    public ElementalForgeCore() {
        super(BlockBehaviour.Properties.of().strength(5f, 8f).requiresCorrectToolForDrops().mapColor(MapColor.STONE).sound(SoundType.STONE));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        var e = (ElementalForgeCoreEntity) level.getBlockEntity(pos);
        assert e != null;
        // Only a formed core sends the message; in every case the default interaction result is
        // returned.
        if (e.formed) player.sendSystemMessage(Component.literal("ok"));
        return super.useWithoutItem(state, level, pos, player, hitResult);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        var e = (ElementalForgeCoreEntity) level.getBlockEntity(pos);
        assert e != null;
        // Matched positions reach the callback before formed is set, and the core's own position
        // is kept out of parts so that clear never treats the core as a part.
        if (Structures.elementalForge.check(level, List.of(pos.east(), pos.west(), pos.south(), pos.north()), (i, p) -> {
            if (level.getBlockEntity(p) instanceof MechanismPartEntity mpe) mpe.core = pos;
            if (!p.equals(pos)) e.parts.add(p);
        })) e.formed = true;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // The entity is fetched before super.onRemove, which drops the block entity when the block
        // changes, so its parts can still be unlinked.
        if (level.getBlockEntity(pos) instanceof ElementalForgeCoreEntity ee) ee.clear(level);
        super.onRemove(state, level, pos, newState, isMoving);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ElementalForgeCoreEntity(pos, state);
    }
}
