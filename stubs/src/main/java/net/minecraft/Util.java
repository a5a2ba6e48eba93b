// Stand-in for Minecraft's net.minecraft.Util (miscellaneous helpers).
package net.minecraft;

import net.minecraft.resources.ResourceLocation;

import java.net.URI;
import java.util.Locale;
import java.util.UUID;

public class Util {
    public static final UUID NIL_UUID = new UUID(0L, 0L);

    public static long getMillis() {
        return getNanos() / 1000000L;
    }

    public static long getNanos() {
        return System.nanoTime();
    }

    public static String makeDescriptionId(String type, ResourceLocation id) {
        return id == null ? type + ".unregistered_sadface" : type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public static int offsetByCodepoints(String text, int cursor, int offset) {
        int length = text.length();
        if (offset >= 0) {
            for (int i = 0; cursor < length && i < offset; i++) if (Character.isHighSurrogate(text.charAt(cursor++)) && cursor < length && Character.isLowSurrogate(text.charAt(cursor))) cursor++;
        } else {
            for (int i = offset; cursor > 0 && i < 0; i++) if (Character.isLowSurrogate(text.charAt(--cursor)) && cursor > 0 && Character.isHighSurrogate(text.charAt(cursor - 1))) cursor--;
        }
        return cursor;
    }

    public static OS getPlatform() {
        String name = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        if (name.contains("win")) return OS.WINDOWS;
        if (name.contains("mac")) return OS.OSX;
        if (name.contains("solaris") || name.contains("sunos")) return OS.SOLARIS;
        if (name.contains("linux") || name.contains("unix")) return OS.LINUX;
        return OS.UNKNOWN;
    }

    public enum OS {
        LINUX,
        SOLARIS,
        WINDOWS,
        OSX,
        UNKNOWN;

        /**
         * This is empty here, so no URI is opened, whereas Minecraft's hands the URI to the
         * operating system to open.
         */
        public void openUri(URI uri) {
        }

        public void openUri(String uri) {
            openUri(URI.create(uri));
        }
    }
}
