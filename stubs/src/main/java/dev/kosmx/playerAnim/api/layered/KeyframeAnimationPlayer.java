// Stand-in for playerAnimator's dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer (plain state).
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

/**
 * Only holds the data, while playerAnimator's player also ticks the keyframes and poses the bones.
 */
public class KeyframeAnimationPlayer implements IAnimation {
    private final KeyframeAnimation data;

    public KeyframeAnimationPlayer(KeyframeAnimation data) {
        this.data = data;
    }

    public KeyframeAnimation getData() {
        return data;
    }
}
