// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlasSprite (a sprite's atlas location and UV box).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation name;
    private final float u0;
    private final float u1;
    private final float v0;
    private final float v1;

    public TextureAtlasSprite(ResourceLocation atlasLocation, ResourceLocation name, int atlasWidth, int atlasHeight, int x, int y, int width, int height) {
        this.name = name;
        this.u0 = (float) x / atlasWidth;
        this.u1 = (float) (x + width) / atlasWidth;
        this.v0 = (float) y / atlasHeight;
        this.v1 = (float) (y + height) / atlasHeight;
    }

    public ResourceLocation getName() {
        return name;
    }

    public float getU0() {
        return u0;
    }

    public float getU1() {
        return u1;
    }

    public float getV0() {
        return v0;
    }

    public float getV1() {
        return v1;
    }

    public float getV(float fraction) {
        return v0 + (v1 - v0) * fraction;
    }

    public float getU(float fraction) {
        return u0 + (u1 - u0) * fraction;
    }

}
