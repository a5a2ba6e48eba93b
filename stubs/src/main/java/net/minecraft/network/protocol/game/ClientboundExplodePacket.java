// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundExplodePacket (explosion effects for a client).
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.phys.Vec3;

import java.util.List;

public record ClientboundExplodePacket(double x, double y, double z, float power, List<BlockPos> toBlow, Vec3 knockback,
                                       Explosion.BlockInteraction blockInteraction, ParticleOptions smallExplosionParticles,
                                       ParticleOptions largeExplosionParticles, Holder<SoundEvent> explosionSound) implements Packet<ClientGamePacketListener> {
}
