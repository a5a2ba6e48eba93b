// Stand-in for playerAnimator's dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory (plain state).
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface PlayerAnimationFactory {
    FactoryHolder ANIMATION_DATA_FACTORY = new FactoryHolder();

    IAnimation invoke(AbstractClientPlayer player);

    final class FactoryHolder {
        final List<Entry> factories = new ArrayList<>();

        /**
         * The priority is stored but never read, so unlike playerAnimator the layers are not
         * ordered by it.
         */
        public void registerFactory(ResourceLocation id, int priority, PlayerAnimationFactory factory) {
            factories.add(new Entry(id, priority, factory));
        }

        record Entry(ResourceLocation id, int priority, PlayerAnimationFactory factory) {
        }
    }
}
