// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem (keeps render state, draws nothing).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.VertexSorting;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

/**
 * State is kept in static fields only; Minecraft also applies it to OpenGL.
 */
public class RenderSystem {
    private static Matrix4f projectionMatrix = new Matrix4f();
    private static VertexSorting vertexSorting = VertexSorting.DISTANCE_TO_ORIGIN;
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static final int[] shaderTextures = new int[12];
    private static final ResourceLocation[] shaderTextureLocations = new ResourceLocation[12];
    private static boolean blend;
    private static boolean depthTest;

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    /**
     * Does nothing; Minecraft sets the standard GL blend factors.
     */
    public static void defaultBlendFunc() {
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static void setShaderTexture(int unit, int id) {
        shaderTextures[unit] = id;
    }

    public static void setShaderTexture(int unit, ResourceLocation location) {
        shaderTextureLocations[unit] = location;
    }

    public static void setProjectionMatrix(Matrix4f matrix, VertexSorting sorting) {
        projectionMatrix = new Matrix4f(matrix);
        vertexSorting = sorting;
    }

    public static Matrix4f getProjectionMatrix() {
        return projectionMatrix;
    }

}
