// Stand-in for playerAnimator's dev.kosmx.playerAnim.core.data.KeyframeAnimation (plain state: the emote's data as loaded).
package dev.kosmx.playerAnim.core.data;

import com.google.gson.JsonObject;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;

public class KeyframeAnimation {
    public final JsonObject emote;

    public KeyframeAnimation(JsonObject emote) {
        this.emote = emote;
    }

    public KeyframeAnimationPlayer playAnimation() {
        return new KeyframeAnimationPlayer(this);
    }
}
