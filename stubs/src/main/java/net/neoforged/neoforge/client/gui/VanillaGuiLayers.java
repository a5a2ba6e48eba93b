// Stand-in for NeoForge's net.neoforged.neoforge.client.gui.VanillaGuiLayers (names of the vanilla HUD layers).
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds just three names, while NeoForge's class names every vanilla HUD layer.
 */
public final class VanillaGuiLayers {
    public static final ResourceLocation PLAYER_HEALTH = ResourceLocation.fromNamespaceAndPath("minecraft", "player_health");
    public static final ResourceLocation ARMOR_LEVEL = ResourceLocation.fromNamespaceAndPath("minecraft", "armor_level");
    public static final ResourceLocation EXPERIENCE_BAR = ResourceLocation.fromNamespaceAndPath("minecraft", "experience_bar");

    private VanillaGuiLayers() {
    }
}
