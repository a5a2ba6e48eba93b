/*
 * Adds client player toggles for vision and for the musket firing animation, along with its tick.
 */
package net.talrivel.genshincraft.interfaces;

public interface ILocalPlayer extends IPlayer {
    boolean isVisionEnable();

    void setVisionEnable(boolean enable);

    void setMusketAnimation(boolean isFiring);

    int getMusketAnimationTick();
}
