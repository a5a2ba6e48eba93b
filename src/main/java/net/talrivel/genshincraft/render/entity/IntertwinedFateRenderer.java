/*
 * Draws the thrown intertwined fate as its item sprite at normal scale without full brightness,
 * hides its name tag and skips frustum culling.
 */
package net.talrivel.genshincraft.render.entity;

import net.talrivel.genshincraft.entity.misc.ThrownIntertwinedFate;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;

import org.jetbrains.annotations.NotNull;

public class IntertwinedFateRenderer extends ThrownItemRenderer<ThrownIntertwinedFate> {
    public IntertwinedFateRenderer(EntityRendererProvider.Context context) {
        // Scale 1 and false for full brightness, so the sprite is lit by the world.
        super(context, 1, false);
    }

    @Override
    protected boolean shouldShowName(@NotNull ThrownIntertwinedFate entity) {
        return false;
    }

    @Override
    public boolean shouldRender(ThrownIntertwinedFate entity, Frustum cullingFrustum, double camX, double camY, double camZ) {
        // Always true, so the item is drawn even when its box lies outside the frustum.
        return true;
    }
}
