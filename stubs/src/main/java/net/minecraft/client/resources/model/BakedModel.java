// Stand-in for Minecraft's net.minecraft.client.resources.model.BakedModel (model flags; no quads).
package net.minecraft.client.resources.model;

public interface BakedModel {
    boolean isGui3d();

    boolean usesBlockLight();
}
