// Stand-in for Minecraft's net.minecraft.client.particle.EndRodParticle (floating end rod spark).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.SimpleParticleType;

public class EndRodParticle extends SimpleAnimatedParticle {
    /**
     * Leaves quadSize unscaled, unlike Minecraft, which shrinks the end rod spark to three
     * quarters of its size.
     */
    EndRodParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, sprites, 0.0125F);
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
        this.lifetime = 60 + random.nextInt(12);
        setFadeColor(0xF0E6D7);
        setSpriteFromAge(sprites);
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new EndRodParticle(level, x, y, z, xd, yd, zd, sprites);
        }
    }
}
