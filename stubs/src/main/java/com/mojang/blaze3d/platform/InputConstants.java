// Stand-in for Minecraft's com.mojang.blaze3d.platform.InputConstants (key codes; pressed keys kept per window).
package com.mojang.blaze3d.platform;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;

public class InputConstants {
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_RSHIFT = 344;
    public static final int MOUSE_BUTTON_LEFT = 0;
    public static final int MOUSE_BUTTON_RIGHT = 1;
    private static final Long2ObjectOpenHashMap<IntSet> DOWN = new Long2ObjectOpenHashMap<>();

    /**
     * Reads the map filled by setKeyDown; Minecraft asks GLFW whether the key is pressed.
     */
    public static boolean isKeyDown(long window, int key) {
        IntSet keys = DOWN.get(window);
        return keys != null && keys.contains(key);
    }

    public static void setKeyDown(long window, int key, boolean down) {
        IntSet keys = DOWN.computeIfAbsent(window, w -> new IntOpenHashSet());
        if (down) keys.add(key);
        else keys.remove(key);
    }
}
