/*
 * Draws the quantum arrow with the standard arrow renderer, switching between two textures
 * according to the entity's collapse flag.
 */
package net.talrivel.genshincraft.render.entity;

import net.talrivel.genshincraft.entity.misc.QuantumArrowEntity;
import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class QuantumArrowRenderer extends ArrowRenderer<QuantumArrowEntity> {
    private static final ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/quantum_arrow.png");
    private static final ResourceLocation collapse = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/quantum_arrow_collapse.png");

    public QuantumArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(QuantumArrowEntity entity) {
        // Checked each time the texture is requested, so the arrow switches to the collapse
        // texture once isCollapse turns true.
        return entity.isCollapse() ? collapse : texture;
    }
}
