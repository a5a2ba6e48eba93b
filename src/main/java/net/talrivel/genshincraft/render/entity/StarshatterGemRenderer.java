/*
 * Leaves a trail behind the gem, with no model, by adding one Geo-coloured cloud particle at the
 * gem's interpolated eye position on every rendered frame. Each particle is motionless and lasts 5
 * ticks, so the trail's density grows with the frame rate.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.talrivel.genshincraft.element.Geo;
import net.talrivel.genshincraft.entity.skill.StarshatterGem;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.particle.CustomCloudParticle;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class StarshatterGemRenderer extends EntityRenderer<StarshatterGem> {
    /**
     * Computed once for all instances; its components give the particle's red, green and blue
     * tint.
     */
    private static final Vector3f color = Helper.getColor(new Geo().getDamageColor());

    public StarshatterGemRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(StarshatterGem entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        var minecraft = Minecraft.getInstance();
        var spritesSet = minecraft.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
        // Position is blended between the last two ticks so particles from frames drawn between
        // ticks fill the gaps along the path.
        var x = Mth.lerp(partialTicks, entity.xOld, entity.getX());
        var y = Mth.lerp(partialTicks, entity.yOld, entity.getY());
        var z = Mth.lerp(partialTicks, entity.zOld, entity.getZ());
        // All three velocity arguments are 0, so each particle stays where it was spawned.
        var particle = new CustomCloudParticle(minecraft.level, x, y + entity.getEyeHeight(), z, 0, 0, 0, spritesSet, color.x, color.y, color.z, 1);
        // 5 ticks controls how long the trail is; a longer life leaves a longer tail.
        particle.setLifetime(5);
        minecraft.particleEngine.add(particle);
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(StarshatterGem entity) {
        return ResourceLocation.withDefaultNamespace("");
    }
}
