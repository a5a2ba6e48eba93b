/*
 * Handles the down attack in two stages. The client sends an empty request; the server checks that
 * the player can start one, sets its own state, then tells every player in that level through
 * Client, which plays the sound and mirrors the state locally. Done reuses Client's id encoding to
 * clear the state again on clients.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.IPlayer;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.sound.GenshinSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;

@NetworkPacket
public class DownAttackPacket implements IPacket {
    @Override
    public void write(FriendlyByteBuf buffer) {}

    @Override
    public void read(FriendlyByteBuf buffer) {}

    @Override
    public void handle(ServerPlayer player) {
        // A repeated request while already down-attacking is ignored, so the broadcast goes out
        // once per attack.
        if (player.isDownAttacking()) return;
        if (player.canDownAttack()) {
            player.setDownAttack(true);
            // Clears the fall distance built up so far, so it starts from zero at the start of the
            // dive.
            player.resetFallDistance();
            // Sent to all players in the same server level, including the sender.
            Networking.createPacket(new Client(player)).send(((ServerLevel) player.level()).players());
        }
    }

    @NetworkPacket
    public static class Client implements IPacket {
        /**
         * Package-private so Done can read it in its own handle.
         */
        int id;
        public Client(ServerPlayer player) {
            id = player.getId();
        }

        @Override
        public void write(FriendlyByteBuf buffer) {
            buffer.writeInt(id);
        }

        @Override
        public void read(FriendlyByteBuf buffer) {
            id = buffer.readInt();
        }

        @Override
        public void handle(ServerPlayer player) {
            var level = Minecraft.getInstance().level;
            assert level != null;
            // The instanceof check also filters out ids that are not loaded on this client.
            if (level.getEntity(id) instanceof AbstractClientPlayer player1) {
                // Played locally on each client at the attacking player's position rather than as
                // a server sound.
                level.playLocalSound(player1.getX(), player1.getY(), player1.getZ(), GenshinSounds.CHUA, SoundSource.PLAYERS, 1, 1, false);
                player1.setDownAttack(true);
                player1.resetFallDistance();
            }
        }
    }

    @NetworkPacket
    public static class Done extends Client {
        public Done(ServerPlayer player) {
            super(player);
        }

        @Override
        public void handle(ServerPlayer player) {
            var level = Minecraft.getInstance().level;
            assert level != null;
            // Only clears the flag; no sound and no fall distance reset.
            if (level.getEntity(id) instanceof IPlayer player1)
                player1.setDownAttack(false);
        }
    }
}
