// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager (textures by location).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager implements AutoCloseable {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

    public void register(ResourceLocation location, AbstractTexture texture) {
        AbstractTexture old = byPath.put(location, texture);
        if (old != null && old != texture) old.close();
    }

    /**
     * An unregistered location gives null here, while Minecraft's getTexture creates and registers
     * a SimpleTexture for it.
     */
    public AbstractTexture getTexture(ResourceLocation location) {
        return byPath.get(location);
    }

    public void release(ResourceLocation location) {
        AbstractTexture texture = byPath.remove(location);
        if (texture != null) texture.close();
    }

    @Override
    public void close() {
        byPath.values().forEach(AbstractTexture::close);
        byPath.clear();
    }
}
