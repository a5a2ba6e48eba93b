// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager (finds resources by id).
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

public interface ResourceManager {
    Optional<Resource> getResource(ResourceLocation location);

    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);
}
