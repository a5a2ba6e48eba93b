/*
 * Draws pyro slimes with their own PyroSlimeModel instead of the generic slime model, using one
 * fixed texture, while MobRenderer does the posing, lighting and hurt tint.
 */
package net.talrivel.genshincraft.render.entity.mob;

import net.talrivel.genshincraft.entity.mob.slime.PyroSlime;
import net.talrivel.genshincraft.render.entity.mob.model.PyroSlimeModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class PyroSlimeRenderer extends MobRenderer<PyroSlime, PyroSlimeModel> {
    /**
     * Resolves to assets/genshincraft/textures/entity/pyro_slime.png on the client and is built
     * once for all pyro slimes.
     */
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/pyro_slime.png");

    public PyroSlimeRenderer(EntityRendererProvider.Context context) {
        // Shadow as wide as the one-block body.
        super(context, new PyroSlimeModel(), 0.5f);
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull PyroSlime entity) {
        // Every pyro slime gets this same location, whatever its state.
        return texture;
    }
}
