// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener (connection-side client state).
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.item.crafting.RecipeManager;

public class ClientPacketListener {
    private final GameProfile localGameProfile;
    private final RecipeManager recipeManager;

    public ClientPacketListener(GameProfile localGameProfile, RecipeManager recipeManager) {
        this.localGameProfile = localGameProfile;
        this.recipeManager = recipeManager;
    }

    public GameProfile getLocalGameProfile() {
        return localGameProfile;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }
}
