// Stand-in for Minecraft's net.minecraft.client.renderer.culling.Frustum (camera frustum; plain matrices).
package net.minecraft.client.renderer.culling;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;
import net.minecraft.world.phys.AABB;

public class Frustum {
    private final FrustumIntersection intersection = new FrustumIntersection();
    private double camX;
    private double camY;
    private double camZ;

    public Frustum(Matrix4f pose, Matrix4f projection) {
        intersection.set(new Matrix4f(projection).mul(pose));
    }

    public void prepare(double camX, double camY, double camZ) {
        this.camX = camX;
        this.camY = camY;
        this.camZ = camZ;
    }

    public boolean isVisible(AABB box) {
        return intersection.testAab((float) (box.minX - camX), (float) (box.minY - camY), (float) (box.minZ - camZ),
                (float) (box.maxX - camX), (float) (box.maxY - camY), (float) (box.maxZ - camZ));
    }
}
