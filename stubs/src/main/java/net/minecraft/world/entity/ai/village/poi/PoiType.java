// Stand-in for Minecraft's net.minecraft.world.entity.ai.village.poi.PoiType (point-of-interest type: matching block states).
package net.minecraft.world.entity.ai.village.poi;

import java.util.Set;
import net.minecraft.world.level.block.state.BlockState;

public record PoiType(Set<BlockState> matchingStates, int maxTickets, int validRange) {
    public PoiType {
        matchingStates = Set.copyOf(matchingStates);
    }

    public boolean is(BlockState state) {
        return matchingStates.contains(state);
    }
}
