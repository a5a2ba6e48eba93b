// Stand-in for playerAnimator's dev.kosmx.playerAnim.api.layered.IAnimation.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
}
