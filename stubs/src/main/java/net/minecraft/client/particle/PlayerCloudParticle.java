// Stand-in for Minecraft's net.minecraft.client.particle.PlayerCloudParticle (grey cloud puff).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public class PlayerCloudParticle extends TextureSheetParticle {
    protected final SpriteSet sprites;

    public PlayerCloudParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, 0, 0, 0);
        this.friction = 0.96F;
        this.sprites = sprites;
        this.xd = this.xd * 0.1 + xd;
        this.yd = this.yd * 0.1 + yd;
        this.zd = this.zd * 0.1 + zd;
        float grey = 1.0F - random.nextFloat() * 0.3F;
        setColor(grey, grey, grey);
        this.quadSize *= 1.875F;
        this.lifetime = Math.max((int) (8.0 / (random.nextFloat() * 0.8 + 0.3) * 2.5), 1);
        setSpriteFromAge(sprites);
    }

    /**
     * Skips Minecraft's pull of the puff toward a nearby player's height and only animates the
     * sprite.
     */
    @Override
    public void tick() {
        super.tick();
        if (!removed) setSpriteFromAge(sprites);
    }
}
