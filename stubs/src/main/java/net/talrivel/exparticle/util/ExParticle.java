// Stand-in for the ExParticle library's expression-driven particle (plain state, draws nothing).
package net.talrivel.exparticle.util;

import java.util.function.Supplier;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.phys.Vec3;
import net.talrivel.exparticle.api.CustomEvaluator;

public class ExParticle extends Particle implements IParticle {
    public final ParticleOptions type;
    public final boolean force;
    public final ParticleStruct struct;
    public final int maxAge;
    public final CustomEvaluator speedExpression;
    public final double speedStep;
    private final Vec3 center;
    private Supplier<Vec3> anchor;
    private int customLight = -1;
    private int ticks;

    public ExParticle(ClientLevel level, ParticleOptions type, boolean force, Vec3 center, ParticleStruct struct, int maxAge, CustomEvaluator speedExpression, double speedStep) {
        super(level, center.x + struct.x, center.y + struct.y, center.z + struct.z);
        this.type = type;
        this.force = force;
        this.center = center;
        this.struct = struct;
        this.maxAge = maxAge;
        this.speedExpression = speedExpression;
        this.speedStep = speedStep;
    }

    @Override
    public void setCustomLight(int light) {
        customLight = light;
    }

    public int getCustomLight() {
        return customLight;
    }

    @Override
    public void bind(Supplier<Vec3> anchor) {
        this.anchor = anchor;
    }

    public Vec3 currentPosition() {
        return (anchor != null ? anchor.get() : center).add(struct.x, struct.y, struct.z);
    }

    public void tick() {
        if (maxAge >= 0 && ++ticks >= maxAge) {
            remove();
            return;
        }
        if (speedExpression != null && speedStep > 0 && ticks % Math.max(1, (int) speedStep) == 0) speedExpression.evaluate(struct);
        struct.t += 1;
        struct.x += struct.vx;
        struct.y += struct.vy;
        struct.z += struct.vz;
    }
}
