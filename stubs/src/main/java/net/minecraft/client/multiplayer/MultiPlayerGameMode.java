// Stand-in for Minecraft's net.minecraft.client.multiplayer.MultiPlayerGameMode (the local player's game mode).
package net.minecraft.client.multiplayer;

public class MultiPlayerGameMode {
    private boolean survivalLike = true;

    public void setSurvivalLike(boolean survivalLike) {
        this.survivalLike = survivalLike;
    }

    public boolean canHurtPlayer() {
        return survivalLike;
    }
}
