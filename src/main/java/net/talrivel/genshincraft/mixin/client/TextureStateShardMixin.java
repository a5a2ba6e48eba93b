/*
 * Lets a texture render state produce a copy of itself whose texture is replaced through
 * DynamicTextureManager, keeping the original blur and mipmap settings.
 */
package net.talrivel.genshincraft.mixin.client;

import java.util.Optional;

import net.talrivel.genshincraft.interfaces.IReplaceAble;
import net.talrivel.genshincraft.render.DynamicTextureManager;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(RenderStateShard.TextureStateShard.class)
public class TextureStateShardMixin implements IReplaceAble {
    @Shadow
    @Final
    public Optional<ResourceLocation> texture;

    @Shadow
    protected boolean blur;

    @Shadow
    protected boolean mipmap;

    @Override
    public Object createReplace() {
        // A texture must be present, because Optional.get throws on an empty Optional.
        return new RenderStateShard.TextureStateShard(DynamicTextureManager.getTexture(texture.get()), blur, mipmap);
    }
}
