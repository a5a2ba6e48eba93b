// Stand-in for Minecraft's net.minecraft.client.renderer.LightTexture (packed light helpers).
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int FULL_BRIGHT = 15728880;

    public static int pack(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }

}
