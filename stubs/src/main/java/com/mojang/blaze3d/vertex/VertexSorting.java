// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexSorting (sort-key function).
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

@FunctionalInterface
public interface VertexSorting {
    VertexSorting DISTANCE_TO_ORIGIN = v -> v.lengthSquared();
    VertexSorting ORTHOGRAPHIC_Z = v -> -v.z();

    /**
     * Minecraft's version sorts whole centroid arrays; this only gives one key.
     */
    float sortKey(Vector3f centroid);
}
