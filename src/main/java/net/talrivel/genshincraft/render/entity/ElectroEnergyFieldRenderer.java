/*
 * Marks the field with an 11×11 grid of Electro-colored one-tick cloud particles at the entity's
 * height, respawned every frame. Every other grid point also launches a rising particle with a
 * small random horizontal drift that lives 10 ticks, so the rising particles pile up into columns.
 * shouldRender always returns true, so the effect keeps drawing when the entity's box is off
 * screen.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.talrivel.genshincraft.element.Electro;
import net.talrivel.genshincraft.entity.skill.ElectroEnergyField;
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
import net.minecraft.util.RandomSource;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class ElectroEnergyFieldRenderer extends EntityRenderer<ElectroEnergyField> {
    private static final Vector3f color = Helper.getColor(new Electro().getColor());


    public ElectroEnergyFieldRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public boolean shouldRender(ElectroEnergyField livingEntity, Frustum camera, double camX, double camY, double camZ) {
        return true;
    }

    @Override
    public void render(ElectroEnergyField entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        var context = Minecraft.getInstance();
        RandomSource r = entity.getRandom();
        var s = BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD);
        SpriteSet t = context.particleEngine.spriteSets.get(s);
        double y = entity.getY();
        // Cells are half a block apart, so the grid spans from -2.5 to +2.5 blocks around the
        // entity.
        for (int i = -5; i < 6; i++) {
            for (int j = -5; j < 6; j++) {
                CustomCloudParticle particle1 = new CustomCloudParticle(context.level, entity.getX() + i / 2f, y, entity.getZ() + j / 2f, 0, 0, 0, t, color.x, color.y, color.z, 1);
                particle1.setLifetime(1);
                context.particleEngine.add(particle1);
                // For i in -5..5 only -4, -2, 0, 2 and 4 pass, because Java's -5 % 2 is -1, giving
                // 25 rising particles per frame.
                if (i % 2 == 0 && j % 2 == 0) {
                    // Rises at 0.6 per tick with a Gaussian sideways drift scaled by 0.1.
                    CustomCloudParticle particle = new CustomCloudParticle(context.level, entity.getX() + i / 2f, y, entity.getZ() + j / 2f, r.nextGaussian() * 0.1, 0.6, r.nextGaussian() * 0.1, t, color.x, color.y, color.z, 1);
                    particle.setLifetime(10);
                    context.particleEngine.add(particle);
                }
            }
        }
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(ElectroEnergyField entity) {
        return ResourceLocation.withDefaultNamespace("");
    }
}
