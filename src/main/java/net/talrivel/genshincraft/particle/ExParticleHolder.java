/*
 * Client-only group of particles that can be merged, configured through the IParticle view each
 * particle is cast to, bound to a moving location, added to the particle engine and removed
 * together. Each method loops over the same list, and forEach and spawn need every particle to
 * implement IParticle.
 */
package net.talrivel.genshincraft.particle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.talrivel.exparticle.api.ExParticleApi;
import net.talrivel.exparticle.util.IParticle;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ExParticleHolder {
    public final List<Particle> particles;

    private ExParticleHolder(List<Particle> particles) {
        this.particles = particles;
    }

    public static ExParticleHolder of(List<Particle> particles) {
        return new ExParticleHolder(particles);
    }

    public static ExParticleHolder empty() {
        // Immutable empty list; combine copies into a new list, so merging onto an empty holder
        // still works.
        return new ExParticleHolder(List.of());
    }

    public ExParticleHolder combine(ExParticleHolder... others) {
        // Copies this list first, so no existing holder changes; the result keeps this holder's
        // particles before the others', in argument order.
        var list = new ArrayList<>(this.particles);
        Arrays.stream(others).map(e -> e.particles).forEach(list::addAll);
        return new ExParticleHolder(list);
    }

    public static void spawn(Particle particle, Consumer<IParticle> action) {
        // The action runs before the particle is added to the engine, so its settings are in place
        // from the start.
        action.accept((IParticle) particle);
        Minecraft.getInstance().particleEngine.add(particle);
    }

    public void bind(Supplier<Vec3> loc) {
        for (var particle : particles) {
            ExParticleApi.bind(particle, loc);
        }
    }

    public void play() {
        for (var particle : particles) {
            Minecraft.getInstance().particleEngine.add(particle);
        }
    }

    public void forEach(BiConsumer<Particle, IParticle> action) {
        for (var particle : particles) {
            action.accept(particle, (IParticle) particle);
        }
    }

    public void stop() {
        for (var particle : particles) {
            particle.remove();
        }
    }
}
