// Stand-in for Minecraft's net.minecraft.client.particle.SimpleAnimatedParticle (age-animated, fading particle).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public class SimpleAnimatedParticle extends TextureSheetParticle {
    protected final SpriteSet sprites;
    private int fadeColor = -1;

    protected SimpleAnimatedParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites, float gravity) {
        super(level, x, y, z);
        this.sprites = sprites;
        this.gravity = gravity;
        this.friction = 0.91F;
    }

    public void setColor(int rgb) {
        setColor((rgb >> 16 & 255) / 255.0F, (rgb >> 8 & 255) / 255.0F, (rgb & 255) / 255.0F);
    }

    public void setFadeColor(int rgb) {
        this.fadeColor = rgb;
    }

    @Override
    public void tick() {
        super.tick();
        if (sprites != null) setSpriteFromAge(sprites);
        if (age > lifetime / 2) {
            setAlpha(1.0F - ((float) age - lifetime / 2.0F) / lifetime);
            // Here a fade color of -1 (0xFFFFFFFF) means no fade, whereas Minecraft keeps a
            // separate flag and would fade toward white.
            if (fadeColor != -1) {
                rCol += ((fadeColor >> 16 & 255) / 255.0F - rCol) * 0.2F;
                gCol += ((fadeColor >> 8 & 255) / 255.0F - gCol) * 0.2F;
                bCol += ((fadeColor & 255) / 255.0F - bCol) * 0.2F;
            }
        }
    }
}
