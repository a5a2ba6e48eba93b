// Stand-in for Minecraft's net.minecraft.client.Camera (camera position and rotation).
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private final Quaternionf rotation = new Quaternionf();
    private Entity entity;

    public void setPosition(Vec3 position) {
        this.position = position;
    }

    public void setRotation(float yRot, float xRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        // Unlike Minecraft's Camera, this stub does not also recompute the forward, up and left
        // vectors from the new rotation.
        rotation.rotationYXZ((float) Math.PI - yRot * ((float) Math.PI / 180F), -xRot * ((float) Math.PI / 180F), 0.0F);
    }

    public Vec3 getPosition() {
        return position;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public Quaternionf rotation() {
        return rotation;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }
}
