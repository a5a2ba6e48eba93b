// Stand-in for Minecraft's com.mojang.blaze3d.font.GlyphInfo (glyph metrics).
package com.mojang.blaze3d.font;

/**
 * Unlike Minecraft's interface, this stub declares no bake method.
 */
public interface GlyphInfo {
    float getAdvance();

    default float getAdvance(boolean bold) {
        return getAdvance() + (bold ? getBoldOffset() : 0);
    }

    default float getBoldOffset() {
        return 1;
    }

    default float getShadowOffset() {
        return 1;
    }
}
