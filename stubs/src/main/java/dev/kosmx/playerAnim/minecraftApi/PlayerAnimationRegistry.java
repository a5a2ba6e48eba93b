// Stand-in for playerAnimator's dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry (plain state).
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationRegistry {
    private static final Map<ResourceLocation, KeyframeAnimation> animations = new HashMap<>();

    public static KeyframeAnimation getAnimation(ResourceLocation id) {
        return animations.get(id);
    }
}
