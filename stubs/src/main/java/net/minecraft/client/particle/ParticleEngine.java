// Stand-in for Minecraft's net.minecraft.client.particle.ParticleEngine (live particles and sprite sets; draws nothing).
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    protected ClientLevel level;
    private final List<Particle> particles = new ArrayList<>();
    public final Map<ResourceLocation, MutableSpriteSet> spriteSets = new HashMap<>();

    public ParticleEngine(ClientLevel level) {
        this.level = level;
        // Each vanilla particle type's sprite set: one blank sprite (no particle art is loaded here).
        for (ResourceLocation id : BuiltInRegistries.PARTICLE_TYPE.keySet()) {
            if (!id.getNamespace().equals(ResourceLocation.DEFAULT_NAMESPACE)) continue;
            MutableSpriteSet sprites = new MutableSpriteSet();
            sprites.rebind(List.of(new TextureAtlasSprite(TextureAtlas.LOCATION_PARTICLES, id, 16, 16, 0, 0, 16, 16)));
            spriteSets.put(id, sprites);
        }
    }

    public void setLevel(ClientLevel level) {
        this.level = level;
        particles.clear();
    }

    /**
     * Adds the particle at once with no cap, unlike Minecraft, which queues new particles and
     * drops the oldest past its per-group limit.
     */
    public void add(Particle particle) {
        particles.add(particle);
    }

    public void tick() {
        for (Particle particle : List.copyOf(particles)) particle.tick();
        particles.removeIf(p -> !p.isAlive());
    }

    public int countParticles() {
        return particles.size();
    }

    public static class MutableSpriteSet implements SpriteSet {
        private List<TextureAtlasSprite> sprites = List.of();

        public void rebind(List<TextureAtlasSprite> sprites) {
            this.sprites = List.copyOf(sprites);
        }

        @Override
        public TextureAtlasSprite get(int age, int lifetime) {
            return sprites.isEmpty() ? null : sprites.get(Math.min(age * (sprites.size() - 1) / Math.max(lifetime, 1), sprites.size() - 1));
        }

        @Override
        public TextureAtlasSprite get(RandomSource random) {
            return sprites.isEmpty() ? null : sprites.get(random.nextInt(sprites.size()));
        }
    }
}
