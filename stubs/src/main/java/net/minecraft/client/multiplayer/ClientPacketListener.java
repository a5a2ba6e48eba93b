// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener (the client's end of the connection: spawns the entities the server sends).
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;

public class ClientPacketListener implements ClientGamePacketListener {
    private final GameProfile localGameProfile;
    private final RecipeManager recipeManager;
    private final Connection connection;

    public ClientPacketListener(GameProfile localGameProfile, RecipeManager recipeManager, Connection connection) {
        this.localGameProfile = localGameProfile;
        this.recipeManager = recipeManager;
        this.connection = connection;
        connection.setListener(this);
    }

    public GameProfile getLocalGameProfile() {
        return localGameProfile;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public Connection getConnection() {
        return connection;
    }

    @Override
    public void handleAddEntity(ClientboundAddEntityPacket packet) {
        // This stub makes no main-thread check before it adds the entity, and it skips a type that
        // creates nothing without logging; Minecraft does both.
        ClientLevel level = Minecraft.getInstance().level;
        Entity entity = packet.type().create(level);
        if (entity == null) return;
        entity.recreateFromPacket(packet);
        level.addFreshEntity(entity);
    }
}
