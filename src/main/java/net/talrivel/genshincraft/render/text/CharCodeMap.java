/*
 * Rasterizes the glyphs of one FreeType face on demand and packs them into atlas textures.
 * getGlyph caches each result by pixel size and then by code point. On a miss, loadGlyph asks
 * FreeType for the glyph's metrics, and the glyph is offered to each existing FontAtlas in order.
 * A new atlas is opened only when none of the existing atlases has room. The face and every atlas
 * are released together, either by close or by the shared Cleaner once the map becomes
 * unreachable.
 */
package net.talrivel.genshincraft.render.text;

import com.mojang.blaze3d.platform.NativeImage;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.lang.ref.Cleaner;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.gui.font.providers.FreeTypeUtil;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.util.freetype.FT_Bitmap;
import org.lwjgl.util.freetype.FT_Face;
import org.lwjgl.util.freetype.FT_GlyphSlot;
import org.lwjgl.util.freetype.FreeType;

public final class CharCodeMap implements AutoCloseable {
    private final FT_Face font;
    @Nullable
    private final Cleaner.Cleanable cleaner;
    private final List<FontAtlas> bitmaps = new ArrayList<>();
    private final Int2ObjectMap<Int2ObjectMap<Glyph>> codepoints = new Int2ObjectOpenHashMap<>();

    CharCodeMap(FT_Face font) {
        this.font = font;
        // The list goes into a local variable so that the cleanup lambda captures the list itself
        // and not this object.
        List<FontAtlas> bitmaps = this.bitmaps;
        // A Cleaner action must not refer to the object it is registered for, or that object stays
        // reachable and the action never runs; that is why the lambda holds only the face and the
        // list.
        cleaner = NativeCleaner.cleaner.register(this, () -> {
            FreeType.FT_Done_Face(font);
            bitmaps.forEach(FontAtlas::close);
        });
    }

    @Nullable
    public Glyph getGlyph(int size, int code) {
        Int2ObjectMap<Glyph> cpmap = codepoints.computeIfAbsent(size, i -> new Int2ObjectOpenHashMap<>());
        // Only successful lookups are stored in the cache, so a code that the face lacks returns
        // null and is looked up again on every call.
        if (cpmap.containsKey(code)){
            return cpmap.get(code);
        }
        GlyphInfo info = loadGlyph(size, code);
        if (info == null){
            return null;
        }
        for (FontAtlas atlas : bitmaps) {
            Glyph glyph = atlas.add(info);
            if (glyph != null) {
                cpmap.put(code, glyph);
                return glyph;
            }
        }
        // A new atlas starts empty, so a failure here means the glyph does not fit even in a whole
        // empty page, and the call ends in the exception below.
        FontAtlas atlas = new FontAtlas();
        bitmaps.add(atlas);
        Glyph glyph = atlas.add(info);
        if (glyph != null) {
            cpmap.put(code, glyph);
            return glyph;
        }
        throw new RuntimeException("Failed to add glyph for character: " + code);
    }

    private GlyphInfo loadGlyph(int size, int code) {
        int glyphID = FreeType.FT_Get_Char_Index(font, code);
        if (glyphID == 0) {
            return null;
        }

        // The pixel size is set on the shared face before every load, because the face holds a
        // single current size no matter which sizes are cached.
        FreeType.FT_Set_Pixel_Sizes(font, size, size);
        FreeTypeUtil.assertError(FreeType.FT_Load_Glyph(font, glyphID, 4194312), "Loading glyph");

        FT_GlyphSlot slot = Objects.requireNonNull(font.glyph(), "Glyph not initialized");
        float advance = FreeTypeUtil.x(slot.advance());
        FT_Bitmap bitmap = slot.bitmap();
        int left = slot.bitmap_left();
        int top = slot.bitmap_top();
        int w = bitmap.width();
        int h = bitmap.rows();
        return new GlyphInfo(font, left, top, w, h, advance, glyphID);
    }

    @Override
    public void close() {
        if (cleaner != null) {
            cleaner.clean();
        }
    }

    record GlyphInfo(FT_Face font, float bearingX, float bearingY, int width, int height, float advance, int index) {
        /**
         * Renders the glyph into a single-channel image at the face's current size and writes it
         * to (x, y) of whichever texture is bound, so the caller must bind the atlas first. The
         * image is closed directly when copyFromFont fails; on success the last upload flag hands
         * the closing to upload.
         */
        void upload(int x, int y) {
            NativeImage image = new NativeImage(NativeImage.Format.LUMINANCE, width, height, false);
            if (image.copyFromFont(font, index)) {
                image.upload(0, x, y, 0, 0, width, height, false, true);
            } else {
                image.close();
            }
        }
    }
}
