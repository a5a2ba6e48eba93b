/*
 * Block that opens plane-portal creation when used with a world eye. The server checks the portal
 * frame from two candidate starts, consumes one eye unless the player has infinite materials, and
 * opens a menu listing the valid portal entries. create later re-checks the frame and fills its
 * non-frame positions with portal blocks carrying the chosen entry.
 */
package net.talrivel.genshincraft.block.multi;

import java.util.List;

import net.talrivel.genshincraft.block.GenshinBlocks;
import net.talrivel.genshincraft.block.PlanePortal;
import net.talrivel.genshincraft.block.PlanePortalEntity;
import net.talrivel.genshincraft.data.PortalEntry;
import net.talrivel.genshincraft.gui.CreatePlanePortalMenu;
import net.talrivel.genshincraft.item.MiscItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public class PlaneInterferer extends Block {
    public PlaneInterferer() {
        super(BlockBehaviour.Properties.of().strength(5f, 8f).requiresCorrectToolForDrops().mapColor(MapColor.STONE).sound(SoundType.STONE));
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // The frame may be found from either start, two blocks west or two blocks north of the
        // interferer; the check runs with no post-processing.
        if (!level.isClientSide && stack.is(MiscItems.world_eye) && Structures.planePortal.check(level, List.of(pos.west(2), pos.north(2)))) {
            if (!player.hasInfiniteMaterials()) stack.shrink(1);
            open(level, player, pos, level.getServer());
            return ItemInteractionResult.SUCCESS;
        }

        // Every other case, including each client-side call, returns CONSUME, so the empty-hand
        // interaction is not tried.
        return ItemInteractionResult.CONSUME;
    }

    private static void open(Level level, Player player, BlockPos pos, MinecraftServer server) {
        // The list is fetched once and serves both the server menu and the buffer sent to the
        // client: the entry count first, then each entry encoded with STREAM_CODEC, in that order.
        var list = PortalEntry.getValid(server);
        player.openMenu(new SimpleMenuProvider((i, c, p) -> new CreatePlanePortalMenu(i, ContainerLevelAccess.create(level, pos), list), Component.empty()), b -> {
            b.writeVarInt(list.size());
            for (var e : list) PortalEntry.STREAM_CODEC.encode(b, e);
        });
    }

    public static void create(Level level, BlockPos pos, PortalEntry entry) {
        // If neither start matches, nothing is placed; the callback's index is the matching
        // pattern's index, so pattern 0 gives portals on the X axis and any other pattern Z.
        Structures.planePortal.check(level, List.of(pos.west(2), pos.north(2)), (i, p) -> {
            var state = level.getBlockState(p);
            // Frame blocks are left alone, so only the remaining matched positions become portal
            // blocks.
            if (state.is(Blocks.BEDROCK) || state.is(GenshinBlocks.mechanism_brick) || state.is(GenshinBlocks.plane_interferer)) return;
            var b = GenshinBlocks.plane_portal.defaultBlockState().setValue(PlanePortal.AXIS, i == 0 ? Direction.Axis.X : Direction.Axis.Z);
            // The flags sync the change to clients without updating neighbour shapes.
            level.setBlock(p, b, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            // Throws if the newly placed portal block has no PlanePortalEntity.
            var be = level.getBlockEntity(p, PlanePortalEntity.Type).orElseThrow();
            be.setData(entry);
        });
    }
}
