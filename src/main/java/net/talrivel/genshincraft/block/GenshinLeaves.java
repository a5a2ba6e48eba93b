/*
 * Defines leaves that copy oak leaves' properties and add a FRUITED flag, which starts false. The
 * flag is appended to the vanilla leaves properties, and the codec rebuilds the block from its
 * properties through the private constructor.
 */
package net.talrivel.genshincraft.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.jetbrains.annotations.NotNull;

public class GenshinLeaves extends LeavesBlock {
    private static final MapCodec<GenshinLeaves> CODEC = simpleCodec(GenshinLeaves::new);

    public static final BooleanProperty FRUITED = BooleanProperty.create("fruited");

    private GenshinLeaves(Properties properties) {
        super(properties);
        // Starts from the default the parent constructor already set and only adds FRUITED as
        // false, keeping the vanilla leaves defaults.
        registerDefaultState(defaultBlockState().setValue(FRUITED, false));
    }

    public GenshinLeaves() {
        this(Properties.ofFullCopy(Blocks.OAK_LEAVES));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Calling super keeps the vanilla leaves properties in the state definition; without it,
        // the parent's own state handling would refer to properties this block lacks.
        super.createBlockStateDefinition(builder);
        builder.add(FRUITED);
    }

    @Override
    public @NotNull MapCodec<GenshinLeaves> codec() {
        return CODEC;
    }
}
