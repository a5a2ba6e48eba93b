// Stand-in for Minecraft's net.minecraft.util.Unit (the single-value type).
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
