/*
 * Draws client-side particles that face the camera and sit at world positions: a fading dendro
 * sprite, floating damage or reaction text, and a jittering lightning line between two entities.
 * The static `renders` list holds the live particles. `render` walks a snapshot of it, builds a
 * camera-relative matrix for each particle and hands over the camera orientation so the particle
 * can face the viewer. Each particle's `tick` advances its own counter, stores the previous values
 * that `render` blends toward with `partialTick`, and removes the particle from `renders` once its
 * counter passes its limit.
 */
package net.talrivel.genshincraft.render;

import com.google.common.collect.ImmutableList;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.talrivel.genshincraft.entity.misc.DendroCore;
import net.talrivel.genshincraft.misc.Helper;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Quaternionfc;
import org.joml.Vector3f;
import org.joml.Vector4f;

@OnlyIn(Dist.CLIENT)
public class ParticlesRenderer {
    /**
     * Live particles, read by `render`; each subclass's `tick` removes its own entry once its
     * timer runs out.
     */
    public static final List<Particle> renders = new ArrayList<>();

    public static void render(Render render, float partialTick) {
        // Loops over a copy, so `renders` can change while this loop draws without disturbing it;
        // Guava's copy throws if the list holds a null.
        ImmutableList<Particle> particles = ImmutableList.copyOf(renders);
        Minecraft minecraft = Minecraft.getInstance();
        Camera camera = minecraft.gameRenderer.getMainCamera();
        for (Particle particle : particles) {
            Vec3 cameraPos = camera.getPosition();
            // Positions are taken relative to the camera, so the matrix works with small offsets
            // and the particle lands at its world spot.
            float x = (float) (particle.getX(partialTick) - cameraPos.x);
            float y = (float) (particle.getY(partialTick) - cameraPos.y);
            float z = (float) (particle.getZ(partialTick) - cameraPos.z);
            Matrix4f matrix4f = new Matrix4f();
            // Builds the view rotation from pitch and then yaw plus 180 degrees; the translate
            // applied after them acts first on each vertex, so the offset is in world axes before
            // the view turns it.
            matrix4f.rotate(Axis.XP.rotationDegrees(camera.getXRot()));
            matrix4f.rotate(Axis.YP.rotationDegrees(camera.getYRot() + 180f));
            matrix4f.translate(x, y, z);
            // The entity dispatcher's camera orientation lets each particle rotate its local plane
            // to face the viewer.
            particle.render(render, minecraft.font, matrix4f, minecraft.getEntityRenderDispatcher().cameraOrientation(), partialTick);
        }
    }

    /**
     * Base for every particle; `x`, `y` and `z` hold a base world position, and the getters return
     * the position to draw at for a given partial tick.
     */
    public static abstract class Particle {
        /**
         * Shared by all particles for the text scatter and the lightning jitter.
         */
        protected static final RandomSource random = RandomSource.create();
        protected double x, y, z;

        public Particle() {
        }

        public abstract double getX(float partialTick);

        public abstract double getY(float partialTick);

        public abstract double getZ(float partialTick);

        public abstract void render(Render render, Font font, Matrix4f matrix4f, Quaternionfc rotation, float partialTick);

        public abstract void tick();
    }

    /**
     * Sprite that fades out over six ticks and is removed on the ninth tick call, when `tick`
     * drops from 8 below zero.
     */
    public static class HyperBloom extends Particle {
        private static final ResourceLocation Texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "hyperbloom_particle");
        private int tick = 8;
        private final float scale = 0.016f;
        private final Vector3f translate, offset;
        private double alpha = 1.0;
        /**
         * Takes one sixth off alpha per tick: 1, 5/6, 4/6 and so on, reaching 0 on the sixth tick,
         * which the clamp holds there.
         */
        private final double vAlpha = -1f / 6f;
        private double alphaPrev;

        /**
         * The position is fixed at the core's interpolated position at the moment of creation, so
         * the getters ignore `partialTick`.
         */
        public HyperBloom(DendroCore core, float partialTick) {
            this.x = Mth.lerp(partialTick, core.xOld, core.getX());
            this.y = Mth.lerp(partialTick, core.yOld, core.getY());
            this.z = Mth.lerp(partialTick, core.zOld, core.getZ());
            // Lifts the sprite to the core's eye height; `render` applies this in world units,
            // before any scaling.
            this.offset = new Vector3f(0, core.getEyeHeight(), 0);
            // Shifts the 16-unit-wide quad left by half its width, centring it on the point
            // horizontally.
            this.translate = new Vector3f(-8f, 0, 0);
        }

        @Override
        public double getX(float partialTick) {
            return this.x;
        }

        @Override
        public double getY(float partialTick) {
            return this.y;
        }

        @Override
        public double getZ(float partialTick) {
            return this.z;
        }

        @Override
        public void render(Render render, Font font, Matrix4f matrix4f, Quaternionfc rotation, float partialTick) {
            TextureAtlasSprite atlasSprite = render.atlas.apply(Texture);
            matrix4f.translate(offset);
            matrix4f.rotate(rotation);
            // 0.016 turns the 16-unit quad into about 0.256 blocks, and the negative y scale flips
            // the quad so its y grows downward.
            matrix4f.scale(scale, -scale, scale);
            matrix4f.translate(translate);
            // Pushes a 16 by 16 quad covering the whole sprite with a white tint, so only alpha
            // changes over the particle's life.
            render.push(matrix4f, 0, 0, 16f, 16f, 0,
                    atlasSprite.getU0(), atlasSprite.getV0(), atlasSprite.getU1(), atlasSprite.getV1(), 1f, 1f, 1f, getAlpha(partialTick));
        }

        @Override
        public void tick() {
            alphaPrev = alpha;
            alpha = Mth.clamp(alpha + vAlpha, 0, 1);
            --tick;
            if (tick < 0) {
                // Removal happens inside `tick`, which is why `render` works on a copy of the
                // list.
                if (renders.contains(this)) renders.remove(this);
            }
        }

        /**
         * Blends the previous and current tick's alpha; before the first tick `alphaPrev` is still
         * 0, so alpha equals `partialTick` then.
         */
        private float getAlpha(float partialTick) {
            return Mth.clamp((float) Mth.lerp(partialTick, alphaPrev, alpha), 0, 1);
        }
    }

    /**
     * Text that rises 0.75 blocks, shrinks, then fades. It stays opaque until 15 ticks, reaches
     * zero alpha at 30, and is removed once `tick` exceeds 30.
     */
    public static class TextParticle extends Particle {
        private int tick;
        private final int color;
        private float scale = 0.65f;
        private final Vector3f translate, center, offset;
        private final Component text;
        private final Processor processor;

        /**
         * Damage number, truncated toward zero by the int cast (12.9 shows "12"), placed at the
         * entity's mid-height; `large` raises the base scale from 0.65 to 1.2.
         */
        public TextParticle(LivingEntity entity, float damage, int color, boolean large, int type) {
            this.color = color;
            Vec3 vec3 = entity.position().add(0, entity.getBbHeight() / 2f, 0);
            this.text = Component.literal(Integer.toString((int) damage)).withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
            processor = getProcessor(type);
            this.x = vec3.x;
            this.y = vec3.y;
            this.z = vec3.z;
            if (large) scale = 1.20f;
            // Shifts left by half the text width and up 4 units, so the text is centred on its
            // point.
            this.center = new Vector3f(-Minecraft.getInstance().font.genshinFontWidth(text) / 2f, -4f, 0f);
            this.offset = new Vector3f(0, 0, 0);
            // Gaussian scatter with a standard deviation of 10 units in x and 8 in y; `render`
            // applies it after its 0.04 scale, which gives about 0.4 and 0.32 blocks.
            this.translate = new Vector3f((float) (random.nextGaussian() * 5 * 2),
                    (float) (random.nextGaussian() * 4 * 2), 0f);
        }

        /**
         * Grey "immune" label that uses the plain single-text processor.
         */
        public TextParticle(LivingEntity entity) {
            Vec3 vec3 = entity.position().add(0, entity.getBbHeight() / 2f, 0);
            this.color = 0xAAA4A6;
            processor = getProcessor(0);
            this.text = Component.translatable("elements.immune").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
            this.x = vec3.x;
            this.y = vec3.y;
            this.z = vec3.z;
            this.center = new Vector3f(-Minecraft.getInstance().font.genshinFontWidth(text) / 2f, -4f, 0f);
            this.offset = new Vector3f(0, 0, 0);
            this.translate = new Vector3f((float) (random.nextGaussian() * 5 * 2),
                    (float) (random.nextGaussian() * 4 * 2), 0f);
        }

        /**
         * Maps reaction codes 0x01 to 0x14 to a translation key and colour; 0x10 to 0x12 use
         * processor type 4, 0x13 and 0x14 use type 5, the rest use the default, and any other code
         * throws.
         */
        public TextParticle(Entity entity, int reaction) {
            int type = 0;
            switch (reaction) {
                case 0x01 -> {
                    this.text = Component.translatable("elements.reaction.vaporize").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0xFEA76C;
                }
                case 0x02 -> {
                    this.text = Component.translatable("elements.reaction.melt").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0xFEA76C;
                }
                case 0x03 -> {
                    this.text = Component.translatable("elements.reaction.overloaded").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0xBD5569;
                }
                case 0x04 -> {
                    this.text = Component.translatable("elements.reaction.superconduct").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0x7A66C4;
                }
                case 0x05 -> {
                    this.text = Component.translatable("elements.reaction.frozen").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0x7AE7E0;
                }
                case 0x06 -> {
                    this.text = Component.translatable("elements.reaction.electrocharged").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0xC57FF2;
                }
                case 0x07 -> {
                    this.text = Component.translatable("elements.reaction.bloom").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0x01EB52;
                }
                case 0x08 -> {
                    this.text = Component.translatable("elements.reaction.burgeon").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0xFF9C00;
                }
                case 0x09 -> {
                    this.text = Component.translatable("elements.reaction.hyperbloom").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0xC57FF2;
                }
                case 0x0A -> {
                    this.text = Component.translatable("elements.reaction.burning").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0xFF9C00;
                }
                case 0x0B -> {
                    this.text = Component.translatable("elements.reaction.swirl").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0x73F9CC;
                }
                case 0x0C -> {
                    this.text = Component.translatable("elements.reaction.quicken").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0x01EB52;
                }
                case 0x0D -> {
                    this.text = Component.translatable("elements.reaction.spread").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0x01EB52;
                }
                case 0x0E -> {
                    this.text = Component.translatable("elements.reaction.aggravate").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0xC57FF2;
                }
                case 0x0F -> {
                    this.text = Component.translatable("elements.reaction.crystallize").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0xF2D258;
                }
                case 0x10 -> {
                    this.text = Component.translatable("elements.reaction.lunar_charged").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0xC57FF2;
                    type = 4;
                }
                case 0x11 -> {
                    this.text = Component.translatable("elements.reaction.lunar_bloom").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0x95FA88;
                    type = 4;
                }
                case 0x12 -> {
                    this.text = Component.translatable("elements.reaction.lunar_crystallize").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0xF2D258;
                    type = 4;
                }
                case 0x13 -> {
                    this.text = Component.translatable("elements.reaction.stellar_conduct").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0xBA99F6;
                    type = 5;
                }
                case 0x14 -> {
                    this.text = Component.translatable("elements.reaction.stellar_swirl").withStyle(Style.EMPTY.withFont(Fonts.GenshinFont12x));
                    this.color = 0x7AE7E0;
                    type = 5;
                }
                default -> throw new IllegalStateException("Unexpected value: " + reaction);
            }
            Minecraft minecraft = Minecraft.getInstance();
            // Unlike the other constructors, this one starts from the entity's feet and adds the
            // full bounding-box height through `offset`, so the label sits at the top of the
            // entity.
            Vec3 vec3 = entity.position();
            processor = getProcessor(type);
            this.x = vec3.x;
            this.y = vec3.y;
            this.z = vec3.z;
            this.center = new Vector3f(-minecraft.font.genshinFontWidth(text) / 2f, -4f, 0f);
            this.offset = new Vector3f(0f, entity.getBbHeight(), 0f);
            // The vertical scatter here has a standard deviation of 4 units, half that of the
            // damage text, which keeps reaction labels closer to the line.
            this.translate = new Vector3f((float) (random.nextGaussian() * 5 * 2),
                    (float) (random.nextGaussian() * 2 * 2), 0f);
        }

        /**
         * Picks the drawing call once, at construction; each lambda captures `text` and receives
         * the animated ARGB colour on every frame.
         */
        private Processor getProcessor(int type) {
            Processor processor;
            switch (type) {
                case 1 -> {
                    processor = (render, font, color, matrix4f) -> render.pushGradientText(font, text.getVisualOrderText(), 0f, 0f, Helper.getRGBA(color),
                            new Vector4f(1, 1, 1, FastColor.ARGB32.alpha(color) / 255f), false, matrix4f, 0, 0xf000f0, 1f);
                }
                case 2 -> {
                    // Types 2 to 4 differ only in the boolean argument and the final float (0.3,
                    // 0.5, 1). In each, the white second colour takes its alpha from the top byte
                    // of the animated colour, so the gradient fades together with the text.
                    processor = (render, font, color, matrix4f) -> render.pushGradientText("genshin", text.getString(),
                            12, 5, false, 0f, 0f, Helper.getRGBA(color),
                            new Vector4f(1, 1, 1, FastColor.ARGB32.alpha(color) / 255f), matrix4f, 0xf000f0, 0.3f);
                }
                case 3 -> {
                    processor = (render, font, color, matrix4f) -> render.pushGradientText("genshin", text.getString(),
                            12, 5, false, 0f, 0f, Helper.getRGBA(color),
                            new Vector4f(1, 1, 1, FastColor.ARGB32.alpha(color) / 255f), matrix4f, 0xf000f0, 0.5f);
                }
                case 4 -> {
                    processor = (render, font, color, matrix4f) -> render.pushGradientText("genshin", text.getString(),
                            12, 5, true, 0f, 0f, Helper.getRGBA(color),
                            new Vector4f(1, 1, 1, FastColor.ARGB32.alpha(color) / 255f), matrix4f, 0xf000f0, 1f);
                }
                case 5 -> {
                    // Type 5 swaps the two colour arguments, putting white first and the element
                    // colour second.
                    processor = (render, font, color, matrix4f) -> render.pushGradientText("genshin", text.getString(),
                            12, 5, true, 0f, 0f, new Vector4f(1, 1, 1, FastColor.ARGB32.alpha(color) / 255f),
                            Helper.getRGBA(color), matrix4f, 0xf000f0, 1f);
                }
                default -> {
                    // Default path draws the text in see-through mode with the full-bright light
                    // value that the gradient calls also pass.
                    processor = (render, font, color, matrix4f) -> render.pushSingleText(font, text.getVisualOrderText(), 0, 0, color,
                            matrix4f, Font.DisplayMode.SEE_THROUGH, 0, 0xf000f0);
                }
            }
            return processor;
        }

        /**
         * Ease-out sine: 0 gives 0, 0.5 gives about 0.707, 1 gives 1.
         */
        private float outSin(float a) {
            return Mth.sin((a * Mth.PI) / 2);
        }

        /**
         * Ease-in-out quartic: 0.25 gives 0.03125, 0.5 gives 0.5, 0.75 gives 0.96875.
         */
        private float inOutQuart(float a) {
            return (float) (a < 0.5 ? 8 * a * a * a * a : 1 - Math.pow(-2 * a + 2, 4) / 2);
        }

        @Override
        public void render(Render render, Font font, Matrix4f matrix4f, Quaternionfc rotation, float partialTick) {
            float a = tick + partialTick;
            // Computed as 1 - (a - 15) / 15, which is above 1 before a = 15 and is capped at 255
            // further down, then falls linearly to 0 at a = 30; at a = 22.5 it is 0.5, which
            // becomes 127.
            double alpha = Math.max(0.0, Mth.lerp((a - 15) / 15, 1.0, 0.0));
            // Multiplier eases from 1.25 at a = 0 to 0.75 at a = 12 and then stays there; for
            // large text that means 1.5 times down to 0.9 times the base size.
            float scale = (1.25f - inOutQuart(Mth.clamp(Mth.inverseLerp(a / 12, 0, 1), 0, 1)) * 0.5f) * this.scale;
            // Skips drawing once the fade has finished, from a = 30 on.
            if (alpha <= 0 || scale <= 0) return;
            matrix4f.translate(offset);
            matrix4f.rotate(rotation);
            matrix4f.scale(0.04f);
            // The scatter sits between the fixed 0.04 scale and the animated scale, so its
            // distance does not pulse, while centring, applied after the animated scale, keeps the
            // text centred on its point.
            matrix4f.translate(translate);
            matrix4f.scale(scale, -scale, scale);
            matrix4f.translate(center);
            // Puts the clamped alpha byte into bits 24 to 31 and ORs in the 24-bit RGB colour.
            processor.process(render, font, ((int) Mth.clamp(alpha * 255, 0, 255) << 24) | color, matrix4f);
        }

        @Override
        public void tick() {
            ++tick;
            if (tick > 30) {
                if (renders.contains(this)) renders.remove(this);
            }
        }

        @Override
        public double getX(float partialTick) {
            return x;
        }

        @Override
        public double getY(float partialTick) {
            // Rises along the ease-out curve over 30 ticks; at tick 15 the text is sin(pi/4) *
            // 0.75, about 0.53 blocks, above its start.
            return y + outSin(Mth.clamp(Mth.inverseLerp(tick + partialTick, 0, 30), 0, 1)) * 0.75f;
        }

        @Override
        public double getZ(float partialTick) {
            return z;
        }

        /**
         * Drawing strategy chosen by `getProcessor`; `color` arrives as ARGB with the animated
         * alpha.
         */
        private interface Processor {
            void process(Render render, Font font, int color, Matrix4f poseStack);
        }
    }

    /**
     * Jagged line from `from`'s mid-height to `to`'s. It is rebuilt with new jitter on every tick,
     * follows `from`, and is removed after 11 tick calls.
     */
    public static class ElectroCharged extends Particle {
        private final Entity from, to;
        /**
         * Points relative to `from`'s mid-height; the first is the origin and the last is the
         * offset to `to`'s mid-height.
         */
        private List<Vector3f> intermediate;
        private int tick;
        private final float scale = 0.016f;
        private final Vector3f translate, offset;
        /**
         * Position before the last tick, blended with the current one so the line follows `from`
         * smoothly between ticks.
         */
        private double xPrev, yPrev, zPrev;

        public ElectroCharged(Entity from, Entity to) {
            this.from = from;
            this.to = to;
            this.xPrev = this.x = from.getX();
            this.yPrev = this.y = from.getY();
            this.zPrev = this.z = from.getZ();
            this.translate = new Vector3f(0, 0, 0);
            this.offset = new Vector3f(0, from.getBbHeight() / 2f, 0);
            this.tick = 10;
            update();
        }

        private float randomOffset() {
            // Gaussian jitter with a standard deviation of 0.04 blocks per axis.
            return (float) (random.nextGaussian() * 0.04);
        }

        private void update() {
            Vec3 start = from.position().add(0, from.getBbHeight() / 2f, 0);
            Vec3 end = to.position().add(0, to.getBbHeight() / 2f, 0);
            Vec3 vec3 = end.subtract(start);
            // Splits the line into segments about 0.5 blocks long, with at least 2: a distance of
            // 3.2 gives 6 segments and 7 points, and 0.7 gives 2 segments.
            int len = Math.max(2, (int) (vec3.length() / 0.5));
            Vec3 step = vec3.scale(1.0 / len);
            ImmutableList.Builder<Vector3f> builder = ImmutableList.builder();
            for (int i = 0; i <= len; i++) {
                Vector3f vector3f = step.scale(i).toVector3f();
                // The endpoints are left unjittered, so the line always touches both entities'
                // mid-heights.
                if (i != 0 && i != len) vector3f.add(randomOffset(), randomOffset(), randomOffset());
                builder.add(vector3f);
            }
            intermediate = builder.build();
        }

        @Override
        public double getX(float partialTick) {
            return Mth.lerp(partialTick, xPrev, x);
        }

        @Override
        public double getY(float partialTick) {
            return Mth.lerp(partialTick, yPrev, y);
        }

        @Override
        public double getZ(float partialTick) {
            return Mth.lerp(partialTick, zPrev, z);
        }

        @Override
        public void tick() {
            this.xPrev = x;
            this.yPrev = y;
            this.zPrev = z;
            this.x = from.getX();
            this.y = from.getY();
            this.z = from.getZ();
            // Re-jittering here makes the line change shape once per tick, not once per frame.
            update();
            --tick;
            if (tick < 0) {
                if (renders.contains(this)) renders.remove(this);
            }
        }

        @Override
        public void render(Render render, Font font, Matrix4f matrix4f, Quaternionfc rotation, float partialTick) {
            // The outer colour is ARGB with alpha 0xAA; `traverse` is opaque white and is drawn
            // narrower on top.
            int core = 0xAAC57FF2;
            int traverse = 0xFFFFFFFF;

            VertexConsumer vertexConsumer = render.posColor();
            ArrayList<Matrix4f> matrix4fs = new ArrayList<>();
            // `update` makes at least three points, so the loop always runs and there is always a
            // next point before the last.
            for (int i = 0; i < intermediate.size(); ++i) {
                // Each point copies the shared camera-relative matrix, because translate and
                // rotate mutate in place.
                Matrix4f matrix4f1 = new Matrix4f(matrix4f);
                matrix4f1.translate(new Vector3f(offset).add(intermediate.get(i)));
                matrix4f1.rotate(rotation);

                if (i != intermediate.size() - 1)
                    matrix4f1.rotate(new Quaternionf().rotationTo(new Vector3f(1, 0, 0), new Vector3f(intermediate.get(i + 1)).sub(intermediate.get(i)).normalize()));
                matrix4f1.scale(scale, -scale, scale);
                matrix4f1.translate(translate);
                matrix4fs.add(matrix4f1);

                // Two vertices per point at opposite corners, ±1 units, about 0.016 blocks each
                // way after the 0.016 scale.
                vertexConsumer.addVertex(matrix4f1, -1f, -1f, 0).setColor(core);
                vertexConsumer.addVertex(matrix4f1, 1f, 1f, 0).setColor(core);
            }

            VertexConsumer consumer = render.posColor();

            // Reuses the same per-point matrices for a narrower inner line at ±0.2 units.
            for (Matrix4f matrix4f1 : matrix4fs) {
                consumer.addVertex(matrix4f1, -0.2f, -0.2f, 0).setColor(traverse);
                consumer.addVertex(matrix4f1, 0.2f, 0.2f, 0).setColor(traverse);
            }
        }
    }
}
