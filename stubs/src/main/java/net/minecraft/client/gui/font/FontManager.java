// Stand-in for Minecraft's net.minecraft.client.gui.font.FontManager (font sets by id; guard target).
package net.minecraft.client.gui.font;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.gui.Font;
import net.minecraft.resources.ResourceLocation;

public class FontManager implements AutoCloseable {
    private final Map<ResourceLocation, FontSet> fontSets = new HashMap<>();
    private final FontSet missingFontSet = new FontSet(ResourceLocation.withDefaultNamespace("missing"));

    public FontSet getOrCreate(ResourceLocation id) {
        return fontSets.computeIfAbsent(id, FontSet::new);
    }

    public Font createFont() {
        return new Font(id -> fontSets.getOrDefault(id, missingFontSet), false);
    }

    @Override
    public void close() {
        fontSets.values().forEach(FontSet::close);
        missingFontSet.close();
    }
}
