// Stand-in for Minecraft's net.minecraft.resources.FileToIdConverter (maps resource file paths to ids and back).
package net.minecraft.resources;

import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import java.util.Map;

public class FileToIdConverter {
    private final String prefix;
    private final String extension;

    public FileToIdConverter(String prefix, String extension) {
        this.prefix = prefix;
        this.extension = extension;
    }

    public ResourceLocation fileToId(ResourceLocation file) {
        String path = file.getPath();
        return file.withPath(path.substring(prefix.length() + 1, path.length() - extension.length()));
    }

    public Map<ResourceLocation, Resource> listMatchingResources(ResourceManager manager) {
        return manager.listResources(prefix, file -> file.getPath().endsWith(extension));
    }
}
