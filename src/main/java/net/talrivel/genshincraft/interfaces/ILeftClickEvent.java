/*
 * Splits left-click handling into two overloads: a client-only one that returns a Result pairing
 * sync data with an interaction result, and a required server one that receives a SyncData.
 */
package net.talrivel.genshincraft.interfaces;

import net.talrivel.genshincraft.network.SyncData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public interface ILeftClickEvent {
    /**
     * By default the client reports SUCCESS with an empty SyncData. This overload is client-only,
     * so it is absent on a dedicated server.
     */
    @OnlyIn(Dist.CLIENT)
    default Result onClick(LocalPlayer player, ItemStack stack, Level level) {
        return new Result(new SyncData(), InteractionResult.SUCCESS);
    }

    void onClick(ServerPlayer player, ItemStack stack, Level level, SyncData data);

    record Result(SyncData data, InteractionResult result) { }
}
