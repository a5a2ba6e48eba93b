// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeListBuilder (box list of a part).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    /** Each entry: texture u, v, then origin x, y, z and size w, h, d. */
    private final List<float[]> cubes = new ArrayList<>();
    private int xTexOffs;
    private int yTexOffs;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int u, int v) {
        xTexOffs = u;
        yTexOffs = v;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        cubes.add(new float[]{xTexOffs, yTexOffs, x, y, z, width, height, depth});
        return this;
    }

    public List<float[]> getCubes() {
        return cubes;
    }
}
