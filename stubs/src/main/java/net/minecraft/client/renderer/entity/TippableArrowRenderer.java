// Stand-in for Minecraft's net.minecraft.client.renderer.entity.TippableArrowRenderer (arrow textures).
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.Arrow;

public class TippableArrowRenderer extends ArrowRenderer<Arrow> {
    public static final ResourceLocation NORMAL_ARROW_LOCATION = ResourceLocation.withDefaultNamespace("textures/entity/projectiles/arrow.png");

    public TippableArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(Arrow entity) {
        // Always gives the plain arrow texture, whereas Minecraft uses the tipped texture for
        // colored arrows.
        return NORMAL_ARROW_LOCATION;
    }
}
