/*
 * Server-to-client effect packet that carries one player's entity id; on the client it launches
 * that player straight up and spawns rings of Anemo-tinted cloud particles that move inward toward
 * them. write and read move the single int in the same order, and handle runs only after read has
 * filled it in.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.element.Anemo;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.particle.CustomCloudParticle;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Vector3f;

@NetworkPacket
public class ChihayaburuPacket implements IPacket {
    /**
     * Particle tint shared by every instance, built once from the Anemo element's damage color and
     * passed as separate x, y and z channels to each particle.
     */
    private static final Vector3f color;
    static {
        color = Helper.getColor(new Anemo().getDamageColor());
    }

    /**
     * Entity id of the player the effect is centred on, since entity objects cannot be sent, only
     * their ids.
     */
    private int player;

    public ChihayaburuPacket(ServerPlayer player) {
        this.player = player.getId();
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.writeInt(player);
    }

    @Override
    public void read(FriendlyByteBuf buffer) {
        this.player = buffer.readInt();
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void handle(ServerPlayer player) {
        var minecraft = Minecraft.getInstance();
        var level = minecraft.level;
        // Borrows the sprite set registered for the vanilla cloud particle so the custom particles
        // reuse its textures.
        var sprite = minecraft.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
        assert level != null;
        // Looks up the id on the client; the result is null when that entity is not loaded here,
        // and then nothing happens.
        Player player1 = (Player) level.getEntity(this.player);
        if (player1 != null) {
            // Replaces the whole velocity, so any horizontal motion is dropped and the player is
            // thrown upward at 1.2.
            player1.setDeltaMovement(0, 1.2, 0);
            // Ten rings, i = 1 to 10: ring i has radius i × 0.5 (0.5 up to 5.0), sits i × 0.25
            // above the feet (0.25 up to 2.5) and its particles move at 0.1 × i, so outer rings
            // are wider, higher and faster; 10 × 48 = 480 particles in all.
            for (int i = 1; i < 11; i++) {
                var s = new Vec3(i * 0.5, 0, 0);
                for (int j = 0; j < 48; j++) {
                    // Rotates the radius vector about the Y axis by 0.1308997 radians per step,
                    // then moves it to the player's position and lifts it to the ring's height.
                    var vec = s.yRot(0.1308997f * j).add(player1.position()).add(0, i * 0.25, 0);
                    // Motion points from the particle back to the player's feet, so every ring
                    // moves inward and downward.
                    var motion = player1.position().subtract(vec).normalize().scale(0.1 * i);
                    var particle = new CustomCloudParticle(minecraft.level, vec.x, vec.y, vec.z, motion.x, motion.y, motion.z, sprite, color.x, color.y, color.z, 1);
                    // A lifetime of 6 ticks keeps the burst short-lived.
                    particle.setLifetime(6);
                    minecraft.particleEngine.add(particle);
                }
            }
        }
    }
}
