// Stand-in for Minecraft's net.minecraft.client.gui.font.FontSet (glyph metrics and baked glyphs of one font).
package net.minecraft.client.gui.font;

import com.mojang.blaze3d.font.GlyphInfo;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.gui.font.glyphs.EmptyGlyph;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class FontSet implements AutoCloseable {
    private static final GlyphInfo MISSING_INFO = () -> 6.0F;
    private final RandomSource random = RandomSource.create();
    private final ResourceLocation name;
    private final Int2ObjectMap<GlyphInfo> glyphInfos = new Int2ObjectOpenHashMap<>();
    private final Int2ObjectMap<BakedGlyph> glyphs = new Int2ObjectOpenHashMap<>();
    private final Int2ObjectMap<IntList> glyphsByWidth = new Int2ObjectOpenHashMap<>();
    /**
     * Unknown code points get this empty glyph, which draws nothing; Minecraft draws its
     * missing-glyph box instead.
     */
    private final BakedGlyph missingGlyph = new EmptyGlyph();
    private final BakedGlyph whiteGlyph;

    public FontSet(ResourceLocation name) {
        this.name = name;
        this.whiteGlyph = new BakedGlyph(GlyphRenderTypes.createForColorTexture(name.withSuffix("/white")), 0, 1, 0, 1, 0, 1, 0, 1);
    }

    public ResourceLocation name() {
        return name;
    }

    public void addGlyph(int codePoint, GlyphInfo info, BakedGlyph glyph) {
        glyphInfos.put(codePoint, info);
        glyphs.put(codePoint, glyph);
        glyphsByWidth.computeIfAbsent((int) Math.ceil(info.getAdvance(false)), w -> new IntArrayList()).add(codePoint);
    }

    public GlyphInfo getGlyphInfo(int codePoint, boolean filterFishyGlyphs) {
        GlyphInfo info = glyphInfos.get(codePoint);
        return info == null || filterFishyGlyphs && Character.isISOControl(codePoint) ? MISSING_INFO : info;
    }

    public BakedGlyph getGlyph(int codePoint) {
        BakedGlyph glyph = glyphs.get(codePoint);
        return glyph == null ? missingGlyph : glyph;
    }

    public BakedGlyph getRandomGlyph(GlyphInfo info) {
        IntList same = glyphsByWidth.get((int) Math.ceil(info.getAdvance(false)));
        return same == null || same.isEmpty() ? missingGlyph : getGlyph(same.getInt(random.nextInt(same.size())));
    }

    public BakedGlyph whiteGlyph() {
        return whiteGlyph;
    }

    @Override
    public void close() {
        glyphInfos.clear();
        glyphs.clear();
        glyphsByWidth.clear();
    }
}
