// Stand-in for playerAnimator's dev.kosmx.playerAnim.api.layered.ModifierLayer (plain state).
package dev.kosmx.playerAnim.api.layered;

/**
 * Only stores the animation, without the ticking and modifiers of playerAnimator's layer.
 */
public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private T animation;

    public ModifierLayer() {
    }

    public T getAnimation() {
        return animation;
    }

    public void setAnimation(T animation) {
        this.animation = animation;
    }
}
