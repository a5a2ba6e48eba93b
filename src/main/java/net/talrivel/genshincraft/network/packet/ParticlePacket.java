/*
 * Describes a burst of cloud particles as a position, a motion vector, a color and an int type
 * that picks the pattern. The constructor derives the color from its type argument through Helper.
 * The type field is stored only through the chained type method. On the client, read restores
 * every field in write order. handle then spawns that type's pattern into the particle engine,
 * using the vanilla cloud sprites tinted with the color.
 */
package net.talrivel.genshincraft.network.packet;

import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.particle.CustomCloudParticle;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Vector3f;

@NetworkPacket
public class ParticlePacket implements IPacket {
	public Vec3 pos;
	/**
	 * For types 2 and 3, motion.y is used as a rotation angle about the vertical axis rather than
	 * as a speed.
	 */
	public Vec3 motion;
	public Vector3f color;
	public int type;
	
	public ParticlePacket(Vec3 pos, double motionX, double motionY, double motionZ, int type) {
		this.pos = pos;
		this.motion = new Vec3(motionX, motionY, motionZ);
		this.color = Helper.getColor(type);
	}

	/**
	 * Sets the pattern selector and returns this so the call can follow the constructor. The color
	 * keeps whatever the constructor derived.
	 */
	public ParticlePacket type(int type) {
		this.type = type;
		return this;
	}
	
	/**
	 * Six doubles for position and motion, then the color vector, then the type int; read must
	 * follow the same order.
	 */
	@Override
	public void write(final FriendlyByteBuf buffer) {
		buffer.writeDouble(this.pos.x);
		buffer.writeDouble(this.pos.y);
		buffer.writeDouble(this.pos.z);
		buffer.writeDouble(this.motion.x);
		buffer.writeDouble(this.motion.y);
		buffer.writeDouble(this.motion.z);
		buffer.writeVector3f(this.color);
		buffer.writeInt(this.type);
	}

	@Override
	public void read(final FriendlyByteBuf buffer) {
		double x = buffer.readDouble();
		double y = buffer.readDouble();
		double z = buffer.readDouble();
		this.pos = new Vec3(x, y, z);
		double mx = buffer.readDouble();
		double my = buffer.readDouble();
		double mz = buffer.readDouble();
		this.motion = new Vec3(mx, my, mz);
		this.color = buffer.readVector3f();
		this.type = buffer.readInt();
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public void handle(final ServerPlayer player) {
		Minecraft mc = Minecraft.getInstance();
		assert mc.level != null;
		// Types outside 0 to 5 spawn nothing.
		switch (type) {
			// Types 0 and 1 emit 100 clouds from one point with the sent motion, adding Gaussian
			// jitter on x and z only. The scale is 0.2 for type 0 and 0.1 for type 1, so type 1
			// spreads tighter.
			case 0 -> {
				RandomSource rand = mc.level.random;
				// The sprite set is looked up by the vanilla cloud particle's registry key, so the
				// custom particle reuses its textures.
				SpriteSet cloud = mc.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
				for (int i = 0; i < 100; i++) {
					mc.particleEngine.add(new CustomCloudParticle(mc.level, this.pos.x, this.pos.y, this.pos.z, this.motion.x + rand.nextGaussian() * 0.2, this.motion.y, this.motion.z + rand.nextGaussian() * 0.2, cloud, this.color.x, this.color.y, this.color.z, 1));
				}
			}
			case 1 -> {
				RandomSource rand = mc.level.random;
				SpriteSet cloud = mc.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
				for (int i = 0; i < 100; i++) {
					mc.particleEngine.add(new CustomCloudParticle(mc.level, this.pos.x, this.pos.y, this.pos.z, this.motion.x + rand.nextGaussian() * 0.1, this.motion.y, this.motion.z + rand.nextGaussian() * 0.1, cloud, this.color.x, this.color.y, this.color.z, 1));
				}
			}
			// Types 2 and 3 draw a diagonal line of 10 particles offset from the position, rotated
			// by the negated motion.y. Type 2 runs from (-1.5, 2, 1) down to (1.5, 0, 1). Type 3
			// runs from (-1.5, 0, 1) up to (1.5, 2, 1).
			case 2 -> {
				SpriteSet cloud = mc.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
				float angle = (float) -this.motion.y;
				Vec3 start = this.pos.add(new Vec3(-1.5, 2, 1).yRot(angle));
				Vec3 end = this.pos.add(new Vec3(1.5, 0, 1).yRot(angle));
				for (int i = 0; i < 10; i++) {
					// i/10 for i from 0 to 9 gives fractions 0.0 to 0.9, so the last particle sits
					// one step short of end. this.pos is reassigned on each step.
					this.pos = start.lerp(end, (double) i / 10);
					// Particles keep the sent x and z motion but get no vertical motion, and each
					// lives 10 ticks.
					CustomCloudParticle particle = new CustomCloudParticle(mc.level, this.pos.x, this.pos.y, this.pos.z, this.motion.x, 0, this.motion.z, cloud, this.color.x, this.color.y, this.color.z, 1);
					particle.setLifetime(10);
					mc.particleEngine.add(particle);
				}
			}
			case 3 -> {
				SpriteSet cloud = mc.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
				float angle = (float) -this.motion.y;
				Vec3 start = this.pos.add(new Vec3(-1.5, 0, 1).yRot(angle));
				Vec3 end = this.pos.add(new Vec3(1.5, 2, 1).yRot(angle));
				for (int i = 0; i < 10; i++) {
					this.pos = start.lerp(end, (double) i / 10);
					CustomCloudParticle particle = new CustomCloudParticle(mc.level, this.pos.x, this.pos.y, this.pos.z, this.motion.x, 0, this.motion.z, cloud, this.color.x, this.color.y, this.color.z, 1);
					particle.setLifetime(10);
					mc.particleEngine.add(particle);
				}
			}
			// Type 4 scatters 50 clouds around the position, ignoring the sent motion. Each is
			// offset by a Gaussian on x and z plus a small non-negative rise on y. Each drifts
			// with a tenth of a Gaussian sideways and a non-negative tenth upward.
			case 4 -> {
				RandomSource rand = mc.level.random;
				SpriteSet cloud = mc.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
				for (int i = 0; i < 50; i++) {
					mc.particleEngine.add(new CustomCloudParticle(mc.level, this.pos.x + rand.nextGaussian(), this.pos.y + Math.abs(rand.nextGaussian()) / 10, this.pos.z + rand.nextGaussian(), rand.nextGaussian() / 10, Math.abs(rand.nextGaussian()) / 10, rand.nextGaussian() / 10, cloud, this.color.x, this.color.y, this.color.z, 1));
				}
			}
			// Type 5 bursts 100 clouds from the exact position in all directions, with Gaussian
			// velocity scaled by 0.1.
			case 5 -> {
				RandomSource rand = mc.level.random;
				SpriteSet cloud = mc.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
				for (int i = 0; i < 100; i++) {
					CustomCloudParticle particle = new CustomCloudParticle(mc.level, this.pos.x, this.pos.y, this.pos.z, rand.nextGaussian() * 0.1, rand.nextGaussian() * 0.1, rand.nextGaussian() * 0.1, cloud, this.color.x, this.color.y, this.color.z, 1);
					mc.particleEngine.add(particle);
					// The lifetime is set after add, on the same particle object the engine
					// received.
					particle.setLifetime(5);
				}
			}
		}
	}
}
