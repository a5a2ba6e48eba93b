/*
 * Draws anemo slimes with the generic slime model and one fixed texture, leaving posing, lighting
 * and the hurt tint to MobRenderer.
 */
package net.talrivel.genshincraft.render.entity.mob;

import net.talrivel.genshincraft.entity.mob.slime.AnemoSlime;
import net.talrivel.genshincraft.render.entity.mob.model.SlimeModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class AnemoSlimeRenderer extends MobRenderer<AnemoSlime, SlimeModel<AnemoSlime>> {
    /**
     * Resolves to assets/genshincraft/textures/entity/anemo_slime.png on the client and is built
     * once for all anemo slimes.
     */
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/anemo_slime.png");

    public AnemoSlimeRenderer(EntityRendererProvider.Context context) {
        // Shadow as wide as the one-block body.
        super(context, new SlimeModel<>(), 0.5f);
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull AnemoSlime entity) {
        // Every anemo slime gets this same location, so its state never changes the skin.
        return texture;
    }
}
