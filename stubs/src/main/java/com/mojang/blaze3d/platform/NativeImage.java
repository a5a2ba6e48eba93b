// Stand-in for Minecraft's com.mojang.blaze3d.platform.NativeImage (pixel buffer in heap memory; upload does nothing).
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import javax.imageio.ImageIO;
import org.lwjgl.util.freetype.FT_Bitmap;
import org.lwjgl.util.freetype.FT_Face;
import org.lwjgl.util.freetype.FreeType;

public final class NativeImage implements AutoCloseable {
    private final Format format;
    private final int width;
    private final int height;
    private byte[] pixels;

    /**
     * Pixels live in a heap array and useCalloc is ignored; Minecraft allocates native memory.
     */
    public NativeImage(Format format, int width, int height, boolean useCalloc) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.pixels = new byte[width * height * format.components];
    }

    /**
     * Decodes through ImageIO; Minecraft decodes through STB.
     */
    public static NativeImage read(InputStream in) throws IOException {
        BufferedImage src = ImageIO.read(in);
        if (src == null) throw new IOException("Unreadable image");
        NativeImage image = new NativeImage(Format.RGBA, src.getWidth(), src.getHeight(), false);
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int argb = src.getRGB(x, y);
                image.setPixelRGBA(x, y, argb & 0xFF00FF00 | (argb >> 16 & 0xFF) | (argb & 0xFF) << 16);
            }
        }
        return image;
    }

    /**
     * RGBA images only; the int is packed ABGR, as in Minecraft.
     */
    public int getPixelRGBA(int x, int y) {
        // No format check here; Minecraft throws for non-RGBA images.
        int i = (y * width + x) * 4;
        return (pixels[i] & 0xFF) | (pixels[i + 1] & 0xFF) << 8 | (pixels[i + 2] & 0xFF) << 16 | (pixels[i + 3] & 0xFF) << 24;
    }

    public void setPixelRGBA(int x, int y, int abgr) {
        int i = (y * width + x) * 4;
        pixels[i] = (byte) abgr;
        pixels[i + 1] = (byte) (abgr >> 8);
        pixels[i + 2] = (byte) (abgr >> 16);
        pixels[i + 3] = (byte) (abgr >> 24);
    }

    public Format format() {
        return format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean copyFromFont(FT_Face face, int index) {
        if (format.components != 1) throw new IllegalArgumentException("Can only write fonts into 1-component images.");
        if (FreeType.FT_Load_Glyph(face, index, FreeType.FT_LOAD_RENDER) != 0) return false;
        FT_Bitmap bitmap = face.glyph().bitmap();
        ByteBuffer buffer = bitmap.buffer(Math.abs(bitmap.pitch()) * bitmap.rows());
        if (buffer == null) return false;
        int w = Math.min(width, bitmap.width());
        for (int y = 0; y < Math.min(height, bitmap.rows()); y++) {
            for (int x = 0; x < w; x++) pixels[y * width + x] = buffer.get(y * bitmap.pitch() + x);
        }
        return true;
    }

    /**
     * Uploads nothing and only honours autoClose; Minecraft uploads to the GL texture.
     */
    public void upload(int level, int x, int y, int srcX, int srcY, int w, int h, boolean mipmap, boolean autoClose) {
        if (autoClose) close();
    }

    @Override
    public void close() {
        // Drops the array; Minecraft frees native memory.
        pixels = null;
    }

    public enum Format {
        RGBA(4), RGB(3), LUMINANCE_ALPHA(2), LUMINANCE(1);

        final int components;

        Format(int components) {
            this.components = components;
        }
    }

    public enum InternalGlFormat {
        RGBA, RGB, RG, RED
    }
}
