/*
 * Draws any AbstractArrow subtype with the vanilla arrow model and the plain, untipped arrow
 * texture.
 */
package net.talrivel.genshincraft.render.entity;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.AbstractArrow;

import org.jetbrains.annotations.NotNull;

public class CustomArrowRenderer<T extends AbstractArrow> extends ArrowRenderer<T> {
    public CustomArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(T arrow) {
        // Ignores the arrow instance, so every arrow shows this same texture.
        return TippableArrowRenderer.NORMAL_ARROW_LOCATION;
    }
}
