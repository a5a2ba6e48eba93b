// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher (renderers by entity type, camera orientation).
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    public Camera camera;
    private Quaternionf cameraOrientation = new Quaternionf();

    public void prepare(Camera camera) {
        this.camera = camera;
        this.cameraOrientation = camera.rotation();
    }

    public Quaternionf cameraOrientation() {
        return cameraOrientation;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        // Looks up by entity type only, whereas Minecraft picks player renderers by skin model.
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }
}
