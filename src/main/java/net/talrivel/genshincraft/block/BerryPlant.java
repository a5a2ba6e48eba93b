/*
 * Provides a bush that grows up to three berries and hands them out one at a time when
 * right-clicked. Random ticks raise COUNT only while it is below 3, and each use lowers it by one,
 * giving the berry to the player or dropping it. Both paths write the new state with flag 2, which
 * sends it to clients, and emit a BLOCK_CHANGE game event.
 */
package net.talrivel.genshincraft.block;

import com.mojang.serialization.MapCodec;

import net.talrivel.genshincraft.item.Materials;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

public class BerryPlant extends BushBlock {
    private static final MapCodec<BerryPlant> CODEC = simpleCodec(BerryPlant::new);
    /**
     * The outline spans 4 to 13 on x, 4 to 10 on z, and rises to 18, above the block's top; since
     * the block has no collision, this shape only affects targeting.
     */
    private static final VoxelShape SHAPE = Block.box(4, 0, 4, 13, 18, 10);
    /**
     * No default state is registered, so a new bush starts at 0, the property's lowest value.
     */
    public static final IntegerProperty COUNT = IntegerProperty.create("count", 0, 3);

    private BerryPlant(Properties properties) {
        super(properties);
    }

    public BerryPlant() {
        this(Properties.of().mapColor(MapColor.PLANT).noCollission().randomTicks().instabreak()
                .sound(SoundType.CROP).pushReaction(PushReaction.DESTROY));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(COUNT);
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // Full bushes stop receiving random ticks, which also keeps randomTick from pushing COUNT
        // past 3.
        return state.getValue(COUNT) < 3;
    }

    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult target, LevelReader level, BlockPos pos, Player player) {
        // Picking the block yields a berry item.
        return new ItemStack(Materials.berry);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Returns early on four of five draws, so each random tick has a 1 in 5 chance to add one
        // berry; an empty bush reaches 3 after three successful ticks.
        if (random.nextInt(5) != 0) return;
        int count = state.getValue(COUNT) + 1;
        BlockState currentState = state.setValue(COUNT, count);
        level.setBlock(pos, currentState, 2);
        level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(currentState));
    }

    @Override
    protected @NotNull InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        int count = state.getValue(COUNT);
        if (count > 0) {
            // Only the server changes inventory and state; the client just reports success.
            if (player instanceof ServerPlayer serverPlayer) {
                ItemStack berry = new ItemStack(Materials.berry, 1);
                // A dead or disconnected player cannot receive items, so the berry drops at the
                // bush.
                if (!serverPlayer.isAlive() || serverPlayer.hasDisconnected()) {
                    popResource(level, pos, berry);
                } else {
                    Inventory inventory = serverPlayer.getInventory();
                    // Drops the berry only when there is neither a stack it could join nor an
                    // empty slot; otherwise it goes into the inventory.
                    if (inventory.getSlotWithRemainingSpace(berry) == -1 && inventory.getFreeSlot() == -1)
                        popResource(level, pos, berry);
                    else inventory.placeItemBackInInventory(berry);
                }
                // Pitch varies randomly between 0.8 and 1.2.
                level.playSound(null, pos, SoundEvents.CHICKEN_EGG, SoundSource.BLOCKS, 1.0F, 0.8F + level.random.nextFloat() * 0.4F);
                // Removes the berry just given, for example 2 becomes 1; a bush at 1 returns to 0
                // and starts random-ticking again.
                BlockState currentState = state.setValue(COUNT, count - 1);
                level.setBlock(pos, currentState, 2);
                level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(player, currentState));
            }
            // Gives SUCCESS on the client and CONSUME on the server; a bush with no berries falls
            // back to the default interaction.
            return InteractionResult.sidedSuccess(level.isClientSide);
        } else return super.useWithoutItem(state, level, pos, player, hitResult);
    }

    @Override
    protected @NotNull VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected @NotNull MapCodec<? extends BushBlock> codec() {
        return CODEC;
    }
}
