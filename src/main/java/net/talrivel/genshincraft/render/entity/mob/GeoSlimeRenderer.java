/*
 * Draws geo slimes with the generic slime model and one fixed texture, leaving posing, lighting
 * and the hurt tint to MobRenderer.
 */
package net.talrivel.genshincraft.render.entity.mob;

import net.talrivel.genshincraft.entity.mob.slime.GeoSlime;
import net.talrivel.genshincraft.render.entity.mob.model.SlimeModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class GeoSlimeRenderer extends MobRenderer<GeoSlime, SlimeModel<GeoSlime>> {
    /**
     * Resolves to assets/genshincraft/textures/entity/geo_slime.png on the client and is built
     * once for all geo slimes.
     */
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/geo_slime.png");

    public GeoSlimeRenderer(EntityRendererProvider.Context context) {
        // Shadow as wide as the one-block body.
        super(context, new SlimeModel<>(), 0.5f);
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull GeoSlime entity) {
        // Every geo slime gets this same location, whatever its state.
        return texture;
    }
}
