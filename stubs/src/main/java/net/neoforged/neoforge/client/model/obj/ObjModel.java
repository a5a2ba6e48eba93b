// Stand-in for NeoForge's net.neoforged.neoforge.client.model.obj.ObjModel (holds its settings; geometry is not read).
package net.neoforged.neoforge.client.model.obj;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.model.geometry.StandaloneGeometryBakingContext;
import net.neoforged.neoforge.client.model.renderable.CompositeRenderable;
import org.jetbrains.annotations.Nullable;

public class ObjModel {
    private final ModelSettings settings;

    ObjModel(ModelSettings settings) {
        this.settings = settings;
    }

    public ModelSettings getSettings() {
        return settings;
    }

    /**
     * Ignores the context; NeoForge bakes the model's geometry into the result.
     */
    public CompositeRenderable bakeRenderable(StandaloneGeometryBakingContext context) {
        return new CompositeRenderable();
    }

    public record ModelSettings(ResourceLocation modelLocation, boolean automaticCulling, boolean shadeQuads, boolean flipV, boolean emissiveAmbient, @Nullable String mtlOverride) {
    }
}
