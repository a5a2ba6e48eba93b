package net.talrivel.genshincraft.render.text;

/**
 * Loading this class registers the bundled font under the id genshin.
 */
public final class DefaultFont {
    static {
        FontManager manager = FontManager.getInstance();
        manager.addFont("genshin", DefaultFont.class.getResourceAsStream("/assets/genshincraft/font/genshin.ttf"));
    }
}
