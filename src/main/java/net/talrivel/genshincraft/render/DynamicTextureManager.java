package net.talrivel.genshincraft.render;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Frozen copies of entity textures. The first request for a texture reads it from the resources,
 * tints every pixel ice blue by its brightness (alpha kept) and registers the result as a dynamic
 * texture under genshincraft:frozen/namespace/path; later requests get the cached location.
 * Client render thread only.
 */
public final class DynamicTextureManager {
    private static final Map<ResourceLocation, ResourceLocation> textures = new HashMap<>();

    public static ResourceLocation getTexture(ResourceLocation location) {
        return textures.computeIfAbsent(location, DynamicTextureManager::create);
    }

    private static ResourceLocation create(ResourceLocation location) {
        var minecraft = Minecraft.getInstance();
        var resource = minecraft.getResourceManager().getResource(location);
        // A texture not in the resources (a downloaded skin, say) cannot be read, so it is kept
        // as it is; the answer is cached like any other.
        if (resource.isEmpty()) return location;
        NativeImage image;
        try (var in = resource.get().open()) {
            image = NativeImage.read(in);
        } catch (IOException e) {
            return location;
        }
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Pixels are packed ABGR.
                int c = image.getPixelRGBA(x, y);
                int lum = ((c & 255) * 77 + (c >> 8 & 255) * 150 + (c >> 16 & 255) * 29) >> 8;
                // Halfway between the brightness and a pale ice blue (140, 200, 255).
                int r = (lum + 140) / 2, g = (lum + 200) / 2, b = (lum + 255) / 2;
                image.setPixelRGBA(x, y, c & 0xFF000000 | b << 16 | g << 8 | r);
            }
        }
        var frozen = ResourceLocation.fromNamespaceAndPath("genshincraft", "frozen/" + location.getNamespace() + "/" + location.getPath());
        minecraft.getTextureManager().register(frozen, new DynamicTexture(image));
        return frozen;
    }
}
