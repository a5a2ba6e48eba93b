// Stand-in for Minecraft's net.minecraft.client.particle.FireworkParticles (firework bursts as plain sparks).
package net.minecraft.client.particle;

import it.unimi.dsi.fastutil.ints.IntList;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.item.component.FireworkExplosion;

public class FireworkParticles {
    public static class Starter extends Particle {
        private final ParticleEngine engine;
        private final List<FireworkExplosion> explosions;

        public Starter(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, ParticleEngine engine, List<FireworkExplosion> explosions) {
            super(level, x, y, z);
            this.xd = xd;
            this.yd = yd;
            this.zd = zd;
            this.engine = engine;
            this.explosions = explosions;
            this.lifetime = explosions.size() * 2 - 1;
        }

        /**
         * trail and twinkle are ignored here, unlike Minecraft, whose sparks leave trails and
         * flicker when those flags are set.
         */
        public void createParticleBall(double speed, int size, IntList colors, IntList fadeColors, boolean trail, boolean twinkle) {
            for (int i = -size; i <= size; i++) {
                for (int j = -size; j <= size; j++) {
                    for (int k = -size; k <= size; k++) {
                        if (Math.max(Math.abs(i), Math.max(Math.abs(j), Math.abs(k))) != size) continue;
                        double len = Math.sqrt(i * i + j * j + k * k);
                        createParticle(x, y, z, i / len * speed + xd, j / len * speed + yd, k / len * speed + zd, colors, fadeColors);
                    }
                }
            }
        }

        private void createParticle(double x, double y, double z, double xd, double yd, double zd, IntList colors, IntList fadeColors) {
            // The spark gets no sprite set, so it shows no texture, unlike Minecraft's firework
            // sparks, which are animated from their own sprites.
            SimpleAnimatedParticle spark = new SimpleAnimatedParticle(level, x, y, z, null, -0.004F);
            spark.xd = xd;
            spark.yd = yd;
            spark.zd = zd;
            spark.setLifetime(48 + random.nextInt(12));
            if (!colors.isEmpty()) spark.setColor(colors.getInt(random.nextInt(colors.size())));
            if (!fadeColors.isEmpty()) spark.setFadeColor(fadeColors.getInt(random.nextInt(fadeColors.size())));
            engine.add(spark);
        }
    }
}
