// Stand-in for Minecraft's net.minecraft.client.resources.MobEffectTextureManager (effect icons from the effect atlas).
package net.minecraft.client.resources;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

public class MobEffectTextureManager {
    /**
     * It starts empty, so get returns the missingno fallback until addSprite adds icons.
     */
    private final TextureAtlas atlas = new TextureAtlas(ResourceLocation.withDefaultNamespace("textures/atlas/mob_effects.png"));

    public TextureAtlas getAtlas() {
        return atlas;
    }

    public TextureAtlasSprite get(Holder<MobEffect> effect) {
        return atlas.getSprite(BuiltInRegistries.MOB_EFFECT.getKey(effect.value()));
    }
}
