package net.talrivel.genshincraft.render.entity.mob;

import net.talrivel.genshincraft.entity.mob.hilichurl.AbstractHilichurl;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Shared by the small hilichurls. The texture is textures/entity/&lt;name&gt;.png. With heldItem set,
 * the items in the mob's hands are drawn at the model's arms; the others carry their weapon in the
 * model itself.
 */
public class SmallHilichurlRenderer<T extends AbstractHilichurl, M extends EntityModel<T> & ArmedModel> extends MobRenderer<T, M> {
    private final ResourceLocation texture;

    public SmallHilichurlRenderer(EntityRendererProvider.Context context, String name, M model, boolean heldItem) {
        super(context, model, 0.5f);
        texture = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/entity/" + name + ".png");
        if (heldItem) addLayer(new ItemInHandLayer<>(this, context.getItemInHandRenderer()));
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull T entity) {
        return texture;
    }
}
