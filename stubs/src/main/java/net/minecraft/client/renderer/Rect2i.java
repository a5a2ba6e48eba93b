// Stand-in for Minecraft's net.minecraft.client.renderer.Rect2i (integer rectangle).
package net.minecraft.client.renderer;

public class Rect2i {
    private final int xPos;
    private final int yPos;
    private final int width;
    private final int height;

    public Rect2i(int x, int y, int width, int height) {
        this.xPos = x;
        this.yPos = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return xPos;
    }

    public int getY() {
        return yPos;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}
