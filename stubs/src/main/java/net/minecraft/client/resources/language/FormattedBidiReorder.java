// Stand-in for Minecraft's net.minecraft.client.resources.language.FormattedBidiReorder (bidi reordering; guard target).
package net.minecraft.client.resources.language;

public class FormattedBidiReorder {
}
