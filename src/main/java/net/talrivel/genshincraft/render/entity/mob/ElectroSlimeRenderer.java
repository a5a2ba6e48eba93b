/*
 * Draws electro slimes with the generic slime model and one fixed texture, leaving posing,
 * lighting and the hurt tint to MobRenderer.
 */
package net.talrivel.genshincraft.render.entity.mob;

import net.talrivel.genshincraft.entity.mob.slime.ElectroSlime;
import net.talrivel.genshincraft.render.entity.mob.model.SlimeModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class ElectroSlimeRenderer extends MobRenderer<ElectroSlime, SlimeModel<ElectroSlime>> {
    /**
     * Resolves to assets/genshincraft/textures/entity/electro_slime.png on the client and is built
     * once for all electro slimes.
     */
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/electro_slime.png");

    public ElectroSlimeRenderer(EntityRendererProvider.Context context) {
        // Shadow as wide as the one-block body.
        super(context, new SlimeModel<>(), 0.5f);
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull ElectroSlime entity) {
        // Every electro slime gets this same location, so its state never changes the skin.
        return texture;
    }
}
