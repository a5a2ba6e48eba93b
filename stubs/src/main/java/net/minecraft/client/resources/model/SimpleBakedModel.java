// Stand-in for Minecraft's net.minecraft.client.resources.model.SimpleBakedModel (flags only).
package net.minecraft.client.resources.model;

public class SimpleBakedModel implements BakedModel {
    private final boolean gui3d;
    private final boolean usesBlockLight;

    public SimpleBakedModel(boolean gui3d, boolean usesBlockLight) {
        this.gui3d = gui3d;
        this.usesBlockLight = usesBlockLight;
    }

    @Override
    public boolean isGui3d() {
        return gui3d;
    }

    @Override
    public boolean usesBlockLight() {
        return usesBlockLight;
    }
}
