/*
 * A reward block that pays out loot when a server player uses a stack of at least 20 original
 * resin on it. The use consumes 20 resin and removes the block. Each payout gives fixed items,
 * three random artifacts, then rolls from the shared loots table. Other code can add entries
 * through addLoot and list the possible drops through forEach. The block faces its placer and has
 * no collision, no light blocking and no visual shape.
 */
package net.talrivel.genshincraft.block;

import it.unimi.dsi.fastutil.objects.ObjectBooleanPair;
import it.unimi.dsi.fastutil.objects.ObjectDoublePair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.talrivel.genshincraft.item.GenshinItems;
import net.talrivel.genshincraft.item.Materials;
import net.talrivel.genshincraft.item.artifact.ArtifactItem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

public class TrounceBlossom extends Block {
    /**
     * Each entry pairs a template stack and an isFull flag with a drop chance per pass. The list
     * is static and shared by every blossom.
     */
    private static final List<ObjectDoublePair<ObjectBooleanPair<ItemStack>>> loots = new ArrayList<>();

    static {
        addLoot(new ItemStack(Items.DIAMOND, 2), 0.15);
        addLoot(new ItemStack(Items.EMERALD, 4), 0.15);
    }

    public TrounceBlossom() {
        super(Properties.of().sound(SoundType.GRASS).strength(-2f, Float.POSITIVE_INFINITY).lightLevel(s -> 1).noCollission().noOcclusion());
        registerDefaultState(stateDefinition.any().setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH));
    }

    @Override
    protected @NotNull ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The held stack alone must hold 20 or more; resin spread over other stacks doesn't count.
        // On the client, control falls through to the default handling.
        if (player instanceof ServerPlayer serverPlayer && stack.is(GenshinItems.original_resin) && stack.getCount() >= 20) {
            stack.shrink(20);
            loot(level, serverPlayer);
            // Passing false drops no block item, so the loot is the only reward.
            level.destroyBlock(pos, false);
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
            return ItemInteractionResult.SUCCESS;
        }
        return super.useItemOn(stack, state, level, pos, player, hand, hit);
    }

    @Override
    public boolean propagatesSkylightDown(BlockState state, BlockGetter reader, BlockPos pos) {
        return true;
    }

    @Override
    public int getLightBlock(BlockState state, BlockGetter reader, BlockPos pos) {
        return 0;
    }

    @Override
    protected @NotNull VoxelShape getVisualShape(BlockState state, BlockGetter reader, BlockPos pos, CollisionContext context) {
        return Shapes.empty();
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(HorizontalDirectionalBlock.FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public @NotNull BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(HorizontalDirectionalBlock.FACING, rotation.rotate(state.getValue(HorizontalDirectionalBlock.FACING)));
    }

    @Override
    public @NotNull BlockState mirror(BlockState state, Mirror mirror) {
        return state.rotate(mirror.getRotation(state.getValue(HorizontalDirectionalBlock.FACING)));
    }

    private static void add(ServerPlayer player, ItemStack stack) {
        // A dead or disconnected player gets the item dropped from their position rather than
        // placed in their inventory.
        if (player.isAlive() && !player.hasDisconnected()) {
            player.getInventory().placeItemBackInInventory(stack);
        } else {
            player.drop(stack, false);
        }
    }

    private static void fixedLoot(Consumer<ItemStack> callback) {
        callback.accept(new ItemStack(GenshinItems.primogems, 10));
        callback.accept(new ItemStack(Materials.lightning_prism));
        callback.accept(new ItemStack(Materials.vajrada_amethyst_gemstone));
    }

    private static void loot(Level level, ServerPlayer player) {
        var random = level.random;
        fixedLoot(stack -> add(player, stack));
        // Each artifact is drawn from the level's random separately.
        for (int i = 0; i < 3; i++) {
            add(player, ArtifactItem.createRandom(random));
        }
        // Roll the random loot until at least one counted item dropped, at most 6 counted items
        int count = 0;
        while (true) {
            // The cap of 6 applies within one pass, since count is 0 whenever a new pass starts.
            // Entries with isFull true are given but never counted, so they alone cannot end the
            // loop. With the default table, a pass misses both entries with probability 0.85 ×
            // 0.85 = 0.7225. A first roll of 0.1 on diamonds gives 2 diamonds, sets count to 1 and
            // ends after that pass.
            for (var pair : loots) {
                if (count >= 6) break;
                if (random.nextDouble() < pair.rightDouble()) {
                    var p = pair.left();
                    // Giving a copy keeps the shared template from being changed once the stack
                    // reaches the inventory.
                    add(player, p.left().copy());
                    if (!p.rightBoolean()) count++;
                }
            }
            if (count != 0) {
                break;
            }
        }
    }

    public static void addLoot(ItemStack stack, double probability) {
        addLoot(stack, probability, false);
    }

    /**
     * probability is compared with nextDouble once per pass, so 0.15 is a 15% chance each pass.
     */
    public static void addLoot(ItemStack stack, double probability, boolean isFull) {
        loots.add(ObjectDoublePair.of(ObjectBooleanPair.of(stack, isFull), probability));
    }

    public static void forEach(Consumer<ItemStack> callback) {
        fixedLoot(callback);
        for (var pair : loots) {
            // Callbacks receive the stored stacks themselves, not copies, and the random artifacts
            // are not included.
            callback.accept(pair.left().left());
        }
    }
}
