// Stand-in for Minecraft's com.mojang.blaze3d.platform.TextureUtil (texture helpers; no GL).
package com.mojang.blaze3d.platform;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import org.lwjgl.system.MemoryUtil;

public class TextureUtil {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public static int generateTextureId() {
        return NEXT_ID.getAndIncrement();
    }

    public static void prepareImage(NativeImage.InternalGlFormat format, int id, int width, int height) {
    }

    /** The stream's bytes in native memory that the caller owns: the garbage collector never frees it under a FreeType face. */
    public static ByteBuffer readResource(InputStream stream) throws IOException {
        byte[] bytes = stream.readAllBytes();
        return MemoryUtil.memAlloc(bytes.length).put(bytes);
    }
}
