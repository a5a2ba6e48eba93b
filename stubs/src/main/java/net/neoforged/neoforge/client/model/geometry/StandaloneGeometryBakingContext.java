// Stand-in for NeoForge's net.neoforged.neoforge.client.model.geometry.StandaloneGeometryBakingContext.
package net.neoforged.neoforge.client.model.geometry;

import net.minecraft.resources.ResourceLocation;

public class StandaloneGeometryBakingContext {
    private final ResourceLocation modelName;

    private StandaloneGeometryBakingContext(ResourceLocation modelName) {
        this.modelName = modelName;
    }

    public static StandaloneGeometryBakingContext create(ResourceLocation modelName) {
        return new StandaloneGeometryBakingContext(modelName);
    }

    public ResourceLocation getModelName() {
        return modelName;
    }
}
