// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext (where a payload came from; the host implements it).
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.network.Connection;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Connection connection();

    Player player();

    CompletableFuture<Void> enqueueWork(Runnable task);
}
