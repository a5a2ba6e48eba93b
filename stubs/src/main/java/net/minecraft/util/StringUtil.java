// Stand-in for Minecraft's net.minecraft.util.StringUtil (string helpers for chat text).
package net.minecraft.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isAllowedChatCharacter(char c) {
        return c != '\u00a7' && c >= ' ' && c != 127;
    }

    public static String filterText(String text) {
        return filterText(text, false);
    }

    public static String filterText(String text, boolean allowLineBreaks) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (isAllowedChatCharacter(c)) sb.append(c);
            else if (allowLineBreaks && c == '\n') sb.append(c);
        }
        return sb.toString();
    }
}
