/*
 * Empty signal packet: it makes the server force a sweep attack for the player. This happens only
 * when the main hand holds a QuantumSword whose collapse component is false or absent.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.talrivel.genshincraft.item.tool.QuantumSword;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

@NetworkPacket
public class SweepAttackPacket implements IPacket {
    @Override
    public void write(FriendlyByteBuf buffer) {

    }

    @Override
    public void read(FriendlyByteBuf buffer) {

    }

    @Override
    public void handle(ServerPlayer player) {
        ItemStack stack = player.getMainHandItem();
        // A missing collapse component counts as false, so only a present, true flag blocks the
        // sweep.
        if(!(stack.getItem() instanceof QuantumSword) || stack.getOrDefault(GenshinComponents.COLLAPSE, false)) return;
        player.forceSweepAttack();
    }
}
