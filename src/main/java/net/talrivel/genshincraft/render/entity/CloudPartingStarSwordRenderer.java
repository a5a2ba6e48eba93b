/*
 * Draws a sword effect entirely from short-lived cloud particles, with no model. While the
 * entity's tick count is below 10 plus its delay, each frame spawns a rotated 4×4×4 lattice of
 * one-tick particles around the interpolated position. On exactly that tick it emits a burst of 20
 * drifting particles around the entity's target. Both phases share one color, taken from the Cryo
 * damage color when the class loads.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.talrivel.genshincraft.element.Cryo;
import net.talrivel.genshincraft.entity.skill.CloudPartingStarSword;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.particle.CustomCloudParticle;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class CloudPartingStarSwordRenderer extends EntityRenderer<CloudPartingStarSword> {
    private static final Vector3f color = Helper.getColor(new Cryo().getDamageColor());

    public CloudPartingStarSwordRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(@NotNull CloudPartingStarSword entity) {
        return ResourceLocation.withDefaultNamespace("");
    }

    @Override
    public boolean shouldRender(@NotNull CloudPartingStarSword livingEntity, @NotNull Frustum camera, double camX, double camY, double camZ) {
        // Returning true turns off frustum culling, so particles keep spawning even when the
        // entity's bounding box is out of view.
        return true;
    }

    @Override
    public void render(@NotNull CloudPartingStarSword entity, float entityYaw, float delta, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int light) {
        // Boundary between the two phases; with a delay of 5 the lattice shows for tickCount 0–14
        // and the burst fires at 15. Render runs once per frame rather than once per tick, so the
        // burst repeats on every frame drawn during that tick.
        int faking = 10 + entity.getDelay();
        if (entity.tickCount < faking) {
            var context = Minecraft.getInstance();
            var s = BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD);
            SpriteSet t = context.particleEngine.spriteSets.get(s);
            // Interpolating between the previous and current tick positions with delta keeps the
            // lattice moving smoothly between ticks.
            double posX = Mth.lerp(delta, entity.xOld, entity.getX());
            double posY = Mth.lerp(delta, entity.yOld, entity.getY());
            double posZ = Mth.lerp(delta, entity.zOld, entity.getZ());
            // Opposite corners of a box centered on the entity, 1 block across in x and z and 2
            // blocks tall; the lattice lerps from vec3 to vec32.
            Vec3 vec3 = new Vec3(posX - 0.5, posY + 1, posZ + 0.5);
            Vec3 vec32 = new Vec3(posX + 0.5, posY - 1, posZ - 0.5);
            float pitch = entity.getXRot() * ((float)Math.PI / 180F);
            float yaw = -entityYaw * ((float)Math.PI / 180F);

            // The inclusive bounds give fractions 0, 1/3, 2/3 and 1 on each axis, so 64 particles
            // per frame; for example, i = 1 puts x at posX - 0.5 + 1/3.
            for (int i = 0; i <= 3; ++i) {
                for (int j = 0; j <= 3; ++j) {
                    for (int k = 0; k <= 3; ++k) {
                        double d4 = Mth.lerp(i / 3., vec3.x, vec32.x);
                        double d5 = Mth.lerp(j / 3., vec3.y, vec32.y);
                        double d6 = Mth.lerp(k / 3., vec3.z, vec32.z);
                        // Moves the point to the origin, rotates it by pitch and then yaw, and
                        // moves it back, so the box tilts about the entity's position.
                        Vec3 rotated = new Vec3(d4 - posX, d5 - posY, d6 - posZ).xRot(pitch).yRot(yaw).add(posX, posY, posZ);
                        CustomCloudParticle particle = new CustomCloudParticle(context.level, rotated.x, rotated.y, rotated.z, 0, 0, 0, t, color.x, color.y, color.z, 1);
                        // Each frame's lattice dies after one tick, so the shape is redrawn every
                        // frame instead of piling up.
                        particle.setLifetime(1);
                        context.particleEngine.add(particle);
                    }
                }
            }
        } else if (entity.tickCount == faking){
            var context = Minecraft.getInstance();
            var s = BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD);
            SpriteSet t = context.particleEngine.spriteSets.get(s);
            RandomSource r = entity.level().getRandom();
            for (int i = 0; i < 20; i++) {
                Vec3 v = entity.getTarget();
                // Spawn points scatter horizontally with a Gaussian spread and stay at the
                // target's height.
                Vec3 t1 = v.add(r.nextGaussian(), 0, r.nextGaussian());
                // Adding v and then subtracting it leaves only the random vector; taking abs of y
                // keeps the motion upward or level, and normalize then scale fixes the speed at
                // 0.3.
                Vec3 d = v.add(r.nextGaussian(), Math.abs(r.nextGaussian()), r.nextGaussian()).subtract(v).normalize().scale(0.3);
                CustomCloudParticle particle = new CustomCloudParticle(context.level, t1.x, t1.y, t1.z, d.x, d.y, d.z, t, color.x, color.y, color.z, 1);
                context.particleEngine.add(particle);
            }
        }
    }
}
