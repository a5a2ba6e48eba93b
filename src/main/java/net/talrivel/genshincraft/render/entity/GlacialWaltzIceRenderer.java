/*
 * Shows the glacial waltz ice as a single short-lived cloud particle in the Cryo color, spawned at
 * the entity's eye height on each frame. The position is interpolated between the last tick and
 * the current one so the trail follows the entity smoothly.
 */
package net.talrivel.genshincraft.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.talrivel.genshincraft.element.Cryo;
import net.talrivel.genshincraft.entity.skill.GlacialWaltzIce;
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

public class GlacialWaltzIceRenderer extends EntityRenderer<GlacialWaltzIce> {
    /**
     * Computed once, when the class loads, from the Cryo damage color and shared by every
     * particle.
     */
    private static final Vector3f color = Helper.getColor(new Cryo().getDamageColor());

    public GlacialWaltzIceRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull GlacialWaltzIce entity) {
        // render in this class never reads this location; it draws only particles.
        return ResourceLocation.withDefaultNamespace("");
    }

    @Override
    public void render(@NotNull GlacialWaltzIce entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        var inst = Minecraft.getInstance();
        var set = inst.particleEngine.spriteSets.get(BuiltInRegistries.PARTICLE_TYPE.getKey(ParticleTypes.CLOUD));
        // Blends the last-tick and current positions by partialTicks; for example xOld 10, x 11
        // and partialTicks 0.25 give 10.25.
        var x = Mth.lerp(partialTicks, entity.xOld, entity.getX());
        var y = Mth.lerp(partialTicks, entity.yOld, entity.getY());
        var z = Mth.lerp(partialTicks, entity.zOld, entity.getZ());
        // Raising the particle by getEyeHeight places it at the entity's eye level rather than at
        // its feet.
        var ice = new CustomCloudParticle(inst.level, x, y + entity.getEyeHeight(), z, 0, 0, 0, set, color.x, color.y, color.z, 1);
        // A two-tick life means the particles spawned each frame overlap briefly and read as a
        // continuous trail.
        ice.setLifetime(2);
        inst.particleEngine.add(ice);
    }
}
