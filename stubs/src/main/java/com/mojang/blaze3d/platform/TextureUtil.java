// Stand-in for Minecraft's com.mojang.blaze3d.platform.TextureUtil (texture helpers; no GL).
package com.mojang.blaze3d.platform;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class TextureUtil {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public static int generateTextureId() {
        return NEXT_ID.getAndIncrement();
    }

    public static void prepareImage(NativeImage.InternalGlFormat format, int id, int width, int height) {
    }

    public static ByteBuffer readResource(InputStream stream) throws IOException {
        byte[] bytes = stream.readAllBytes();
        return ByteBuffer.allocateDirect(bytes.length).put(bytes);
    }
}
