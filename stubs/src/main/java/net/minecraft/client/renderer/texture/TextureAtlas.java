// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlas (sprites by name; no stitching).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class TextureAtlas extends AbstractTexture {
    public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    public static final ResourceLocation LOCATION_PARTICLES = ResourceLocation.withDefaultNamespace("textures/atlas/particles.png");
    private final ResourceLocation location;
    private final Map<ResourceLocation, TextureAtlasSprite> texturesByName = new HashMap<>();
    private final TextureAtlasSprite missing;

    public TextureAtlas(ResourceLocation location) {
        this.location = location;
        // This fallback spans UV 0 to 1, the whole atlas, while Minecraft's missing sprite covers
        // only its own stitched cell.
        this.missing = new TextureAtlasSprite(location, ResourceLocation.withDefaultNamespace("missingno"), 16, 16, 0, 0, 16, 16);
    }

    public ResourceLocation location() {
        return location;
    }

    public void addSprite(TextureAtlasSprite sprite) {
        texturesByName.put(sprite.getName(), sprite);
    }

    public TextureAtlasSprite getSprite(ResourceLocation name) {
        return texturesByName.getOrDefault(name, missing);
    }

    @Override
    public void load(ResourceManager manager) {
    }
}
