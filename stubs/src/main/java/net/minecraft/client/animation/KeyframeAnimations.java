// Stand-in for Minecraft's net.minecraft.client.animation.KeyframeAnimations (keyframe value helpers).
package net.minecraft.client.animation;

import org.joml.Vector3f;

public class KeyframeAnimations {
    public static Vector3f degreeVec(float x, float y, float z) {
        return new Vector3f(x * (float) (Math.PI / 180), y * (float) (Math.PI / 180), z * (float) (Math.PI / 180));
    }
}
