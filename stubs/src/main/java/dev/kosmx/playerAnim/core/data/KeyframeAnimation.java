// Stand-in for playerAnimator's dev.kosmx.playerAnim.core.data.KeyframeAnimation (plain state).
package dev.kosmx.playerAnim.core.data;

import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;

public class KeyframeAnimation {
    public KeyframeAnimationPlayer playAnimation() {
        return new KeyframeAnimationPlayer(this);
    }
}
