/*
 * One Cleaner, and so one cleaner thread, shared by the font registry and every face map.
 */
package net.talrivel.genshincraft.render.text;

import java.lang.ref.Cleaner;

class NativeCleaner {
    public static final Cleaner cleaner = Cleaner.create();
}
