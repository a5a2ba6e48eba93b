// Stand-in for Minecraft's net.minecraft.world.level.gameevent.GameEvent (event kind with its notification radius).
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public record GameEvent(int notificationRadius) {
    /**
     * Unregistered direct holders, where Minecraft exposes registry references for these events.
     */
    public static final Holder<GameEvent> BLOCK_CHANGE = Holder.direct(new GameEvent(16));
    public static final Holder<GameEvent> ENTITY_DIE = Holder.direct(new GameEvent(16));

    public record Context(Entity sourceEntity, BlockState affectedState) {
        public static Context of(BlockState state) {
            return new Context(null, state);
        }

        public static Context of(Entity source, BlockState state) {
            return new Context(source, state);
        }
    }
}
