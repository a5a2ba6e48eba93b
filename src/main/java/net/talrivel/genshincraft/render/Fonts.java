/*
 * Names three font assets in the genshincraft namespace and a reusable Style that selects the
 * default-namespace "uniform" font, which EntityOverlay uses for effect level numbers.
 */
package net.talrivel.genshincraft.render;

import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

public class Fonts {
    public static final ResourceLocation GenshinFont6x = ResourceLocation.fromNamespaceAndPath("genshincraft", "genshin_6x");
    public static final ResourceLocation GenshinFont8x = ResourceLocation.fromNamespaceAndPath("genshincraft", "genshin_8x");
    public static final ResourceLocation GenshinFont12x = ResourceLocation.fromNamespaceAndPath("genshincraft", "genshin_12x");
    public static final Style uniform = Style.EMPTY.withFont(ResourceLocation.withDefaultNamespace("uniform"));
}
