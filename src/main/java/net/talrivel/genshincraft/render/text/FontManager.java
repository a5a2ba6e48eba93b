/*
 * Process-wide singleton that owns the FreeType library handle and a registry of loaded faces
 * keyed by a string id. addFont reads a whole stream into memory, opens a face on it and wraps the
 * face in a CharCodeMap. getFont returns that map, or throws for an unknown id. The library handle
 * is freed by close or by the shared Cleaner.
 */
package net.talrivel.genshincraft.render.text;

import com.mojang.blaze3d.platform.TextureUtil;

import java.io.InputStream;
import java.lang.ref.Cleaner;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.font.providers.FreeTypeUtil;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.freetype.FT_Face;
import org.lwjgl.util.freetype.FreeType;

public final class FontManager implements AutoCloseable {
    private static final FontManager instance = new FontManager();

    private final Cleaner.Cleanable cleaner;
    private final long freetype;

    private final Map<String, CharCodeMap> fonts = new HashMap<>();

    private FontManager() {
        try (MemoryStack stack = MemoryStack.stackPush()) {
            PointerBuffer buffer = stack.mallocPointer(1);
            FreeTypeUtil.assertError(FreeType.FT_Init_FreeType(buffer), "Initializing FreeType library");
            // The handle is read before the try block ends, because the pointer buffer lives on
            // the MemoryStack and is freed when the stack pops.
            freetype = buffer.get();
        }
        // The handle is copied into a local variable so that the cleanup lambda does not capture
        // this, which would keep the manager reachable.
        long freetype = this.freetype;
        cleaner = NativeCleaner.cleaner.register(this, () -> {
            if (freetype != 0) {
                FreeType.FT_Done_FreeType(freetype);
            }
        });
    }

    public void addFont(String id, InputStream stream) {
        // Duplicate ids are rejected before any reading, so a face that is already registered is
        // never replaced.
        if (fonts.containsKey(id)) {
            throw new RuntimeException("Duplicate font ID: " + id);
        }
        try (MemoryStack stack = MemoryStack.stackPush()) {
            ByteBuffer buffer = TextureUtil.readResource(stream);
            // flip makes the readable range of the buffer run from zero up to its current position
            // before FreeType reads it.
            buffer.flip();
            PointerBuffer face = stack.mallocPointer(1);
            FreeTypeUtil.assertError(FreeType.FT_New_Memory_Face(freetype, buffer, 0, face), "Initializing font face");
            fonts.put(id, new CharCodeMap(FT_Face.create(face.get())));
        } catch (Exception e) {
            throw new RuntimeException("Failed to load font", e);
        }
    }

    public CharCodeMap getFont(String id) {
        CharCodeMap font = fonts.get(id);
        if (font == null) {
            throw new RuntimeException("Font not found: " + id);
        }
        return font;
    }

    public static FontManager getInstance() {
        return instance;
    }

    @Override
    public void close() {
        if (cleaner != null) {
            cleaner.clean();
        }
    }
}
