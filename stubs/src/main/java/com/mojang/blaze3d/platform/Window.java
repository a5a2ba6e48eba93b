// Stand-in for Minecraft's com.mojang.blaze3d.platform.Window (window handle and sizes, no GLFW).
package com.mojang.blaze3d.platform;

public final class Window {
    private final long window;
    private int width;
    private int height;
    private double guiScale = 1;

    /**
     * Unlike Minecraft's Window, this stub opens no GLFW window: it takes the handle and size as
     * given, and the size never changes.
     */
    public Window(long window, int width, int height) {
        this.window = window;
        this.width = width;
        this.height = height;
    }

    public long getWindow() {
        return window;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setGuiScale(double scale) {
        this.guiScale = scale;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil(width / guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(height / guiScale);
    }
}
