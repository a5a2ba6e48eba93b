/*
 * Draws the slash zone purely as cloud particles in the entity's own colour, with no model. Each
 * render call places a rotating ring of radius 5 in six layers, and every 40 ticks it also adds a
 * tilted disc made of concentric rings.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.talrivel.genshincraft.entity.skill.AnemoSlashZone;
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
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class AnemoSlashZoneRenderer extends EntityRenderer<AnemoSlashZone> {
    public AnemoSlashZoneRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public boolean shouldRender(AnemoSlashZone entity, Frustum frustum, double x, double y, double z) {
        return true;
    }

    @Override
    public void render(AnemoSlashZone entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        var mc = Minecraft.getInstance();
        SpriteSet sprite = mc.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
        var vec3 = new Vec3(5, 0, 0);
        // The position is interpolated between the previous and current tick by partialTick, so
        // the ring follows the entity smoothly between ticks; y is then raised by 0.4.
        double x = Mth.lerp(partialTick, entity.xOld, entity.getX());
        double y = Mth.lerp(partialTick, entity.yOld, entity.getY()) + 0.4;
        double z = Mth.lerp(partialTick, entity.zOld, entity.getZ());
        Vector3f color = entity.color;
        int lifeTime = 3;
        // Particles normally last 3 ticks; at tick 160 they last 10, so that ring lingers.
        if (entity.tickCount == 160) lifeTime = 10;
        for (int i = 0; i < 36; i++) {
            for (int j = 0; j < 6; j++) {
                // π/18 is 10°, so 36 steps close the circle. The offset tickCount × π/180 × 2
                // turns the ring 2° per tick, for example 90° at tick 45. Layers sit 0.5 blocks
                // apart, so the 6 layers span 2.5 blocks.
                var pos = vec3.yRot((float) Math.PI / 18 * i + entity.tickCount * 0.017453292F * 2).add(x, y + 0.5f * j, z);
                var particle = new CustomCloudParticle(mc.level, pos.x, pos.y, pos.z, 0, 0, 0, sprite, color.x, color.y, color.z, 1);
                particle.setLifetime(lifeTime);
                mc.particleEngine.add(particle);
            }
        }
        // This also fires at tick 0, since 0 % 40 is 0.
        if (entity.tickCount % 40 == 0) {
            var ic = new Vec3(x, y + 1, z);
            for (int i = 0; i < 36; i++) {
                for (int j = 0; j < 10; j++) {
                    // The radii run 5, 4.5, … 0.5 over the 10 values of j. Each point is spun
                    // about Y, tilted π/12 (15°) about X, and then centred one block above the
                    // interpolated y.
                    var vec31 = new Vec3(5 - j * 0.5, 0, 0).yRot((float) Math.PI / 18 * i).xRot((float) Math.PI / 12).add(x, y + 1, z);
                    ic.subtract(vec31).normalize().scale(0.5);
                    var particle = new CustomCloudParticle(mc.level, vec31.x, vec31.y, vec31.z, 0, 0, 0, sprite, color.x, color.y, color.z, 1);
                    particle.setLifetime(10);
                    mc.particleEngine.add(particle);
                }
            }
        }
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(AnemoSlashZone entity) {
        return ResourceLocation.withDefaultNamespace("");
    }
}
