/*
 * Tinted cloud particle whose tick runs only the base Particle tick, skipping the tick logic of
 * its cloud parent classes, and then advances the sprite frame by age.
 */
package net.talrivel.genshincraft.particle;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.PlayerCloudParticle;
import net.minecraft.client.particle.SpriteSet;

public class CustomCloudParticle extends PlayerCloudParticle {

    /**
     * Bound with findSpecial, so invoking it calls Particle.tick itself and not any override below
     * it; a failed lookup fails class initialization.
     */
    private static final MethodHandle Particle$tick;

    static {
        try {
            Particle$tick = MethodHandles.privateLookupIn(Particle.class, MethodHandles.lookup())
                    .findSpecial(Particle.class, "tick", MethodType.methodType(void.class), Particle.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public CustomCloudParticle(ClientLevel level, double x, double y, double z, double xa, double ya, double za, SpriteSet sprites, float r, float g, float b, float alpha) {
        super(level, x, y, z, xa, ya, za, sprites);
        // The factors multiply the colour set by the parent constructor, so 1 keeps a channel and
        // 0.5 halves it.
        this.rCol *= r;
        this.gCol *= g;
        this.bCol *= b;
        this.alpha *= alpha;
    }

    public void tick() {
        try {
            // The cast makes the call type exactly (Particle)void, which invokeExact requires.
            Particle$tick.invokeExact((Particle) this);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
        if (!this.removed) {
            this.setSpriteFromAge(this.sprites);
        }
    }
}
