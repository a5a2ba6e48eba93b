// Stand-in for the ExParticle library's net.talrivel.exparticle.api.ExParticleApi (plain state).
package net.talrivel.exparticle.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.phys.Vec3;
import net.talrivel.exparticle.util.ExParticle;
import net.talrivel.exparticle.util.IParticle;
import net.talrivel.exparticle.util.ParticleStruct;
import org.joml.Vector4f;

public final class ExParticleApi {
    public static List<Particle> genParameter(ParticleOptions type, boolean force, Vec3 pos, Vector4f color, Vec3 velocity, double begin, double end, CustomEvaluator expression, double step, int lifetime, CustomEvaluator speedExpression, double speedStep) {
        List<Particle> particles = new ArrayList<>();
        if (step <= 0) return particles;
        for (long i = 0; begin + i * step <= end + 1e-9; i++) {
            ParticleStruct s = new ParticleStruct();
            s.t = begin + i * step;
            if (color != null) {
                s.cr = color.x;
                s.cg = color.y;
                s.cb = color.z;
                s.alpha = color.w;
            }
            s.vx = velocity.x;
            s.vy = velocity.y;
            s.vz = velocity.z;
            if (expression != null) expression.evaluate(s);
            s.x += s.dis * Math.cos(s.s2) * Math.cos(s.s1);
            s.y += s.dis * Math.sin(s.s2);
            s.z += s.dis * Math.cos(s.s2) * Math.sin(s.s1);
            particles.add(new ExParticle(Minecraft.getInstance().level, type, force, pos, s, lifetime, speedExpression, speedStep));
        }
        return particles;
    }

    public static void bind(Particle particle, Supplier<Vec3> anchor) {
        if (particle instanceof IParticle p) p.bind(anchor);
    }
}
