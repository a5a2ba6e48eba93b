// Stand-in for Minecraft's net.minecraft.world.level.portal.DimensionTransition (where and how an entity changes level).
package net.minecraft.world.level.portal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record DimensionTransition(ServerLevel newLevel, Vec3 pos, Vec3 speed, float yRot, float xRot, boolean missingRespawnBlock, PostDimensionTransition postDimensionTransition) {
    /**
     * Empty here; in Minecraft these play the portal sound and place a portal ticket.
     */
    public static final PostDimensionTransition PLAY_PORTAL_SOUND = entity -> {
    };
    public static final PostDimensionTransition PLACE_PORTAL_TICKET = entity -> {
    };

    @FunctionalInterface
    public interface PostDimensionTransition {
        void onTransition(Entity entity);

        default PostDimensionTransition then(PostDimensionTransition next) {
            return entity -> {
                onTransition(entity);
                next.onTransition(entity);
            };
        }
    }
}
