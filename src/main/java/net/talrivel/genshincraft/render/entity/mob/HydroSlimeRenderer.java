/*
 * Draws hydro slimes with their own HydroSlimeModel instead of the generic slime model, using one
 * fixed texture, while MobRenderer does the posing, lighting and hurt tint.
 */
package net.talrivel.genshincraft.render.entity.mob;

import net.talrivel.genshincraft.entity.mob.slime.HydroSlime;
import net.talrivel.genshincraft.render.entity.mob.model.HydroSlimeModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class HydroSlimeRenderer extends MobRenderer<HydroSlime, HydroSlimeModel> {
    /**
     * Resolves to assets/genshincraft/textures/entity/hydro_slime.png on the client and is built
     * once for all hydro slimes.
     */
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/hydro_slime.png");

    public HydroSlimeRenderer(EntityRendererProvider.Context context) {
        // Shadow as wide as the one-block body.
        super(context, new HydroSlimeModel(), 0.5f);
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull HydroSlime entity) {
        // Every hydro slime gets this same location, whatever its state.
        return texture;
    }
}
