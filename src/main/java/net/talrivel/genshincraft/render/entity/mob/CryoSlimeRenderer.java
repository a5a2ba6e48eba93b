/*
 * Draws cryo slimes with their own CryoSlimeModel instead of the generic slime model, using one
 * fixed texture, while MobRenderer does the posing, lighting and hurt tint.
 */
package net.talrivel.genshincraft.render.entity.mob;

import net.talrivel.genshincraft.entity.mob.slime.CryoSlime;
import net.talrivel.genshincraft.render.entity.mob.model.CryoSlimeModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class CryoSlimeRenderer extends MobRenderer<CryoSlime, CryoSlimeModel> {
    /**
     * Resolves to assets/genshincraft/textures/entity/cryo_slime.png on the client and is built
     * once for all cryo slimes.
     */
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/cryo_slime.png");

    public CryoSlimeRenderer(EntityRendererProvider.Context context) {
        // Shadow as wide as the one-block body.
        super(context, new CryoSlimeModel(), 0.5f);
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull CryoSlime entity) {
        // Every cryo slime gets this same location, whatever its state.
        return texture;
    }
}
