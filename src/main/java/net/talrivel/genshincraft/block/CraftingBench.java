/*
 * Implements the crafting bench block: using it on the server opens a menu built by
 * getMenuProvider and fires the CRAFTING_BENCH advancement trigger for that player. It breaks like
 * stone (hardness 1.5, blast resistance 6.0) and drops nothing unless mined with the correct tool.
 */
package net.talrivel.genshincraft.block;

import net.talrivel.genshincraft.advancement.CustomTriggers;
import net.talrivel.genshincraft.gui.CraftingBenchGuiProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

public class CraftingBench extends Block {
    public CraftingBench() {
        super(Properties.of().mapColor(MapColor.STONE).instrument(NoteBlockInstrument.BASEDRUM)
                .requiresCorrectToolForDrops().strength(1.5F, 6.0F));
    }

    @Override
    protected @NotNull VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Stacks a base plate, a narrower column and a wider top; the top runs from 16 to 19,
        // extending above the block space.
        return Shapes.or(
                box(1, 0, 2, 15, 2, 14),
                box(2.5, 2, 2.5, 13.5, 16, 13.5),
                box(1.4, 16, 1.4, 14.6, 19, 14.6)
        );
    }

    @Override
    protected @NotNull InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The client returns success immediately, leaving menu opening and the trigger to the
        // server.
        if (level.isClientSide) return InteractionResult.SUCCESS;
        player.openMenu(state.getMenuProvider(level, pos));
        // The cast holds because this branch only runs on the server, where players are
        // ServerPlayer instances.
        CustomTriggers.CRAFTING_BENCH.trigger((ServerPlayer) player);
        return InteractionResult.CONSUME;
    }

    @Override
    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        // Each call builds a new provider bound to this level and position.
        return new CraftingBenchGuiProvider(ContainerLevelAccess.create(level, pos), 0);
    }
}
