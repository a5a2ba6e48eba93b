// Stand-in for playerAnimator's dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess (plain state).
package dev.kosmx.playerAnim.minecraftApi;

import com.google.common.collect.MapMaker;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationAccess {
    private static final Map<AbstractClientPlayer, PlayerAssociatedAnimationData> data = new MapMaker().weakKeys().makeMap();

    public static PlayerAssociatedAnimationData getPlayerAssociatedData(AbstractClientPlayer player) {
        return data.computeIfAbsent(player, PlayerAssociatedAnimationData::new);
    }

    public static class PlayerAssociatedAnimationData {
        private final Map<ResourceLocation, IAnimation> layers = new HashMap<>();

        /**
         * Here the factories run at a player's first lookup, not when the player is created as in
         * playerAnimator.
         */
        PlayerAssociatedAnimationData(AbstractClientPlayer player) {
            for (var entry : PlayerAnimationFactory.ANIMATION_DATA_FACTORY.factories) {
                IAnimation animation = entry.factory().invoke(player);
                if (animation != null) layers.put(entry.id(), animation);
            }
        }

        public IAnimation get(ResourceLocation id) {
            return layers.get(id);
        }
    }
}
