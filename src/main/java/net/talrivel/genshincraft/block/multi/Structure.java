/*
 * Matches a multiblock structure in a level from a list of candidate start positions, handing each
 * matched position to a post-processor along with an index; the two-argument form uses a processor
 * that does nothing.
 */
package net.talrivel.genshincraft.block.multi;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

public interface Structure {
    boolean check(LevelAccessor accessor, List<BlockPos> starts, PostProcesser processer);

    default boolean check(LevelAccessor accessor, List<BlockPos> starts) {
        return check(accessor, starts, (i, p) -> {});
    }

    interface PostProcesser {
        void process(int i, BlockPos pos);
    }
}
