// Stand-in for Minecraft's com.mojang.blaze3d.pipeline.RenderTarget (frame buffer sizes; binds nothing).
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public int width;
    public int height;
    private boolean boundForWrite;

    public RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Only sets a flag; Minecraft binds the GL framebuffer.
     */
    public void bindWrite(boolean setViewport) {
        boundForWrite = true;
    }

    public void unbindWrite() {
        boundForWrite = false;
    }

    public boolean isBoundForWrite() {
        return boundForWrite;
    }
}
