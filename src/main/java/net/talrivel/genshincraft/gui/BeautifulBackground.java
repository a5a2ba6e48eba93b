/*
 * Draws a vertical gradient with a field of square stars that drift right, wrap back to the left
 * edge and twinkle. generateStars must run first. Each tick then advances every star, keeping its
 * current x and its next x in pending, and render interpolates between the two by partialTick.
 * Size is read on every call, so the bounds follow the owning screen.
 */
package net.talrivel.genshincraft.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.talrivel.genshincraft.render.Render;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;

public final class BeautifulBackground {
    private final Size size;

    private final int starCount;
    private final float maxStarSize;
    private final int colorTop;
    private final int colorBottom;
    private final float baseSpeed;

    private final List<Star> stars = new ArrayList<>();
    private final Random random = new Random();

    /**
     * Counts tick calls and drives the shared twinkle and bob timing.
     */
    private int renderTicks = 0;

    public BeautifulBackground(Size size, BuildArgs args) {
        this.starCount = args.count;
        this.maxStarSize = args.maxSize;
        this.colorTop = args.colorTop;
        this.colorBottom = args.colorBottom;
        this.baseSpeed = args.baseSpeed;
        this.size = size;
    }

    public void tick() {
        this.renderTicks++;
        for (Star star : stars) {
            var xo = star.speed * baseSpeed;
            // A star wraps once its left edge has cleared the right side by a pixel.
            if (star.x >= size.width() + star.size + 1) {
                // reset runs before x is set because the new x depends on the new speed.
                reset(star);
                star.x = -star.speed * baseSpeed - 1;
                star.y = random.nextFloat() * size.height();
                star.pending = -1;
            } else {
                star.x += xo;
                // pending is where the star will be after the next tick, which gives render a
                // point to interpolate toward.
                star.pending = star.x + xo;
            }
        }
    }

    private void reset(Star star) {
        // Alpha lies between 100 and 180.
        var alpha = (int) Mth.lerp(random.nextFloat(), 100, 180);
        int r, g, b;
        // About 15% of stars get a warm tint (red 240..255, green 190..239, blue 160..199); the
        // rest are near-white with blue 220..255.
        if (random.nextFloat() < 0.15f) {
            r = 240 + random.nextInt(16);
            g = 190 + random.nextInt(50);
            b = 160 + random.nextInt(40);
        } else {
            r = 200 + random.nextInt(56);
            g = 200 + random.nextInt(56);
            b = 220 + random.nextInt(36);
        }
        // Packed as ARGB; every channel stays below 256, so no bits overlap.
        star.color = (alpha << 24) | (r << 16) | (g << 8) | b;
        star.size = Mth.lerp(random.nextFloat(), 1f, this.maxStarSize);
        // Speed ranges 0.6..1.4 and is multiplied by baseSpeed to give pixels per tick.
        star.speed = 0.6f + random.nextFloat() * 0.8f;
    }

    /**
     * Replaces all stars, scattering them over the given area with fresh colours, sizes and
     * speeds.
     */
    public void generateStars(int width, int height) {
        this.stars.clear();
        for (var i = 0; i < starCount; i++) {
            var star = new Star();
            star.x = random.nextFloat() * width;
            star.y = random.nextFloat() * height;

            reset(star);

            star.pending = star.x + star.speed * baseSpeed;
            this.stars.add(star);
        }
    }

    public void render(GuiGraphics graphics, float partialTick) {
        renderGradientBackground(graphics);
        renderStars(graphics, partialTick);
    }

    private void renderGradientBackground(GuiGraphics graphics) {
        graphics.fillGradient(0, 0, size.width(), size.height(), this.colorTop, this.colorBottom);
    }

    private void renderStars(GuiGraphics graphics, float partialTick) {
        // Ticks plus the partial tick are divided by 20, so time runs in seconds at 20 ticks per
        // second.
        var time = (this.renderTicks + partialTick) / 20f;
        // Brightness swings between 0.70 and 1.00 for all stars together.
        var brightnessFactor = 0.85f + 0.15f * Mth.sin(time * 2.0f);

        var render = new Render();
        for (var star : stars) {
            var x = Mth.lerp(partialTick, star.x, star.pending);
            // Each star bobs by up to half a pixel at a rate tied to its speed.
            var y = star.y + 0.5f * Mth.sin(time * 1.5f * star.speed);
            // Stars lying wholly above or below the area are skipped.
            if (y + star.size < 0 || y >= size.height() + star.size) continue;

            var alpha = FastColor.ARGB32.alpha(star.color);
            int r = Math.min(255, (int) (FastColor.ARGB32.red(star.color) * brightnessFactor));
            int g = Math.min(255, (int) (FastColor.ARGB32.green(star.color) * brightnessFactor));
            int b = Math.min(255, (int) (FastColor.ARGB32.blue(star.color) * brightnessFactor));
            int a = Math.min(255, (int) (alpha * brightnessFactor));

            var currentColor = (a << 24) | (r << 16) | (g << 8) | b;

            var halfSize = star.size / 2;
            var x1 = x - halfSize;
            var y1 = y - halfSize;
            var x2 = x1 + star.size;
            var y2 = y1 + star.size;

            render.fill(graphics.pose().last().pose(), x1, y1, x2, y2, 0, currentColor);

            // Stars at least 1.5 pixels across get a halo of up to 1 pixel around them. The halo's
            // alpha is about 27% of the star's base alpha and is not affected by the twinkle.
            if (star.size >= 1.5f) {
                var glowSize = Math.min(halfSize, 1f);
                render.fill(graphics.pose().last().pose(), x1 - glowSize, y1 - glowSize, x2 + glowSize, y2 + glowSize, 0,
                        (currentColor & 0xFFFFFF) | ((int) (alpha * 0.26667f) << 24));
            }
        }
        // The fills queued in render are drawn here, after the loop.
        render.draw();
    }

    public static abstract class Size {
        abstract int width();

        abstract int height();
    }

    private static class Star {
        private float x;
        private float y;
        private float pending;
        private float size;
        private int color;
        private float speed;
    }

    /**
     * The three-argument constructor fills in fixed default top and bottom colours.
     */
    public record BuildArgs(int count, float maxSize, int colorTop, int colorBottom, float baseSpeed) {
        BuildArgs(int count, float maxSize, float baseSpeed) {
            this(count, maxSize, 0xFA0A0E2A, 0xFA030518, baseSpeed);
        }
    }
}
