// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor (read and write access to a level).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * Minecraft's LevelAccessor also schedules ticks, plays sounds and adds particles.
 */
public interface LevelAccessor extends LevelReader {
    boolean setBlock(BlockPos pos, BlockState state, int flags);

    boolean destroyBlock(BlockPos pos, boolean dropBlock);

    RandomSource getRandom();

    MinecraftServer getServer();

    void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context context);
}
