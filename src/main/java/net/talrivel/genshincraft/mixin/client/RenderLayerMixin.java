/*
 * Replaces the texture that render layers draw with by a DynamicTextureManager texture whenever
 * the rendered living entity is frozen, leaving other entities unchanged.
 */
package net.talrivel.genshincraft.mixin.client;

import com.llamalad7.mixinextras.sugar.Local;

import net.talrivel.genshincraft.render.DynamicTextureManager;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(RenderLayer.class)
public class RenderLayerMixin {
    @ModifyVariable(method = "coloredCutoutModelCopyLayerRender", index = 2, at = @At("HEAD"), argsOnly = true)
    private static ResourceLocation copy(ResourceLocation location, @Local LivingEntity living) {
        if (living.isFrozen()) return DynamicTextureManager.getTexture(location);
        return location;
    }

    @ModifyVariable(method = "renderColoredCutoutModel", index = 1, at = @At("HEAD"), argsOnly = true)
    private static ResourceLocation render(ResourceLocation location, @Local LivingEntity living) {
        if (living.isFrozen()) return DynamicTextureManager.getTexture(location);
        return location;
    }
}
