/*
 * Adds a wish point counter with read, add and subtract calls for server players.
 */
package net.talrivel.genshincraft.interfaces;

public interface IServerPlayer extends IPlayer {
    int getWishPoints();

    void addWishPoints();

    void subWishPoints();
}
