// Stand-in for Minecraft's com.mojang.blaze3d.platform.Lighting (GL lighting setup; does nothing).
package com.mojang.blaze3d.platform;

public class Lighting {
    public static void setupForFlatItems() {
    }

    public static void setupFor3DItems() {
    }
}
