// Stand-in for Minecraft's net.minecraft.client.gui.font.providers.FreeTypeUtil (FreeType error and unit helpers).
package net.minecraft.client.gui.font.providers;

import org.lwjgl.util.freetype.FT_Vector;
import org.lwjgl.util.freetype.FreeType;

public class FreeTypeUtil {
    public static boolean checkError(int code, String action) {
        // Unlike Minecraft, a nonzero code is not logged here.
        return code != 0;
    }

    public static void assertError(int code, String action) {
        if (checkError(code, action)) throw new IllegalStateException("FreeType error: " + FreeType.FT_Error_String(code) + " (" + action + ")");
    }

    public static float x(FT_Vector vector) {
        return vector.x() / 64.0F;
    }
}
